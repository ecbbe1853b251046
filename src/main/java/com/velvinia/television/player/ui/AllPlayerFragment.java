/*
 * Shows one of three local folders (videos, audio or pictures) in a three-column grid, with a
 * horizontal tab strip choosing which, and lets the user add device files to the selected folder.
 * type holds the selected tab and drives both loadData and the picker that opens. Every tap goes
 * through showVideoAd first, then fragmentAdClose acts on clickPos (add) or mediaModel (open an
 * item). Picked files are copied on a worker thread into the folder matching the request code. A
 * RefreshEvent sent 500 ms later makes refresh reload the grid on the main thread.
 */
package com.velvinia.television.player.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdFragment;
import com.velvinia.television.player.adapter.CheckAdapter;
import com.velvinia.television.player.adapter.PlayerAdapter;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.model.event.RefreshEvent;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.ui.second.PlayAudioActivity;
import com.velvinia.television.player.util.FileUtils;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.view.PickerMediaContract;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPlayerFragment extends AdFragment {
    @BindView(potplayer.film.quwei.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(potplayer.film.quwei.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnList)
    RecyclerView checkList;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;

    /**
     * Tab strip adapter built from titles. Its positions 0, 1 and 2 become the type values.
     */
    private CheckAdapter checkAdapter;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    /**
     * -1 when no add is pending; the add button sets it to 0. Any value other than -1 means add,
     * because fragmentAdClose picks the media kind from type, not from clickPos.
     */
    private int clickPos = -1;
    /**
     * Selected tab, starting on 0. loadData maps 0 to the video folder, 1 to audio and 2 to
     * pictures.
     */
    private int type = 0;
    private String[] titles = {"视频", "音频", "图片"};
    private PlayerAdapter playerAdapter;
    /**
     * Grid item tapped by the user, kept until the ad closes and cleared afterwards.
     */
    private MediaModel mediaModel;
    private int pos = -1;
    private String path;
    private DataModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_all;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment reaches the started state.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                showLoading("");
                // Large files take long to copy: off the UI thread, so the loading dialog shows.
                new Thread(() -> {
                    // Request codes 0, 1 and 2 equal the type at launch time, so each batch goes
                    // to the video, audio or picture folder. For example, a picture picked while
                    // type was 2 is copied to getMyPhotoPath() + "/" + its name.
                    switch (result.getRequestCode()) {
                        //视频本地管理
                        case 0: {
                            for (MediaModel model : result.getResultData()) {
                                FileUtils.copyFile(model.getPath(), App.getContext().getMyVideoPath() + "/" + model.getName());
                                MediaUtils.refreshSystemMedia(mActivity, App.getContext().getMyVideoPath() + "/" + model.getName());
                            }
                            break;
                        }
                        //音频本地管理
                        case 1: {
                            for (MediaModel model : result.getResultData()) {
                                FileUtils.copyFile(model.getPath(), App.getContext().getMyAudioPath() + "/" + model.getName());
                                MediaUtils.refreshSystemMedia(mActivity, App.getContext().getMyAudioPath() + "/" + model.getName());
                            }
                            break;
                        }
                        //图片本地管理
                        case 2: {
                            for (MediaModel model : result.getResultData()) {
                                FileUtils.copyFile(model.getPath(), App.getContext().getMyPhotoPath() + "/" + model.getName());
                                MediaUtils.refreshSystemMedia(mActivity, App.getContext().getMyPhotoPath() + "/" + model.getName());
                            }
                            break;
                        }
                    }
                    // Returns to the main thread through topBar's handler. The delayed
                    // RefreshEvent reaches refresh, which reloads whichever type is selected by
                    // then, and the load callback hides the loading dialog.
                    topBar.postDelayed(() -> {
                        EventBus.getDefault().post(new RefreshEvent());
                    }, 500);
                }).start();
            }
        });
    }

    @Override
    protected void init() {
        // The feed ad is placed in the fl container.
        showFeedAd(fl);
        // Only sets clickPos. Which kind of file gets added is decided by type when the ad closes.
        qibAdd.setOnClickListener(v -> {
            clickPos = 0;
            showVideoAd();
        });

        checkList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new CheckAdapter(Arrays.asList(titles));
        checkList.setAdapter(checkAdapter);
        // type is set before loadData so the newly chosen folder is listed, and then the checked
        // highlight moves.
        checkAdapter.setOnItemClickListener((adapter, view, position) -> {
            type = position;
            loadData();
            checkAdapter.updateCheckPosition(position);
        });

        playerAdapter = new PlayerAdapter();
        rv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Three columns with 20 dp and 12 dp spacing; the span count matches the layout manager.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 12)));
        rv.setAdapter(playerAdapter);
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            mediaModel = playerAdapter.getItem(position);
            showVideoAd();
        });
        playerAdapter.setEmptyView(R.layout.empty_view);
        loadData();
    }

    /**
     * Either storage permission is enough; without one nothing is loaded. A type outside 0 to 2
     * also loads nothing.
     */
    private void loadData() {
        if (XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            switch (type) {
                case 0:
                    loadVideo();
                    break;
                case 1:
                    loadAudio();
                    break;
                case 2:
                    loadImage();
                    break;
            }
        }
    }

    @Override
    protected void fragmentAdClose() {
        topBar.post(() -> {
            if (clickPos != -1) {
                // The current tab picks the picker: type 0 allows up to 9 videos, 1 up to 9 audio
                // files and 2 up to 9 pictures. Each uses a request code equal to type, so the
                // result handler copies into the matching folder.
                switch (type) {
                    case 0://添加本地视频
                        pickerMedia.launch(new PickerMediaParameter().video().max(9).requestCode(0));
                        break;
                    case 1://添加本地音频
                        pickerMedia.launch(new PickerMediaParameter().audio().max(9).requestCode(1));
                        break;
                    case 2://添加本地图片
                        pickerMedia.launch(new PickerMediaParameter().picture().max(9).requestCode(2));
                        break;
                }
            } else {
                if (null != mediaModel) {
                    // The item's flag, not the selected tab, picks the viewer. Flag 0 opens an
                    // image preview with a close button and no download button, 1 opens
                    // PlayAudioActivity and 2 opens VideoPlayer; other flags do nothing.
                    switch (mediaModel.getFlag()) {
                        case 0:
                            ImagePreview.getInstance().setContext(mActivity).setImage(mediaModel.getPath()).setShowCloseButton(true).setShowDownButton(false).start();
                            break;
                        case 1: {
                            PlayAudioActivity.startJump(mContext, mediaModel);
                            break;
                        }
                        case 2: {
                            VideoPlayer.Companion.playVideo(mActivity, mediaModel.getName(), mediaModel.getPath());
                            break;
                        }
                    }
                }
            }
            // Reset after every ad close so a later ad does not repeat the action.
            clickPos = -1;
            mediaModel = null;
        });
    }

    /**
     * Each loader replaces the grid's whole list with its folder's contents and closes any loading
     * dialog left by a copy.
     */
    private void loadVideo() {
        MediaUtils.loadVideos(mActivity, App.getContext().getMyVideoPath(), items -> {
            hideLoading();
            playerAdapter.setNewInstance(items);
        });
    }

    private void loadAudio() {
        MediaUtils.loadAudios(mActivity, App.getContext().getMyAudioPath(), items -> {
            hideLoading();
            playerAdapter.setNewInstance(items);
        });
    }

    private void loadImage() {
        MediaUtils.loadPictures(mActivity, App.getContext().getMyPhotoPath(), false, items -> {
            hideLoading();
            playerAdapter.setNewInstance(items);
        });
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        loadData();
    }
}
