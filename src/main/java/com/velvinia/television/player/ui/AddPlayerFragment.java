/*
 * Shows the videos in the app's own video folder as a three-column grid and lets the user add more
 * from the device. Every tap first goes through showVideoAd, and adCloseCallBack then acts on
 * whatever was recorded: clickPos for the add button or model for a tapped item. Picked videos are
 * copied into the video folder on a worker thread. A RefreshEvent then brings control back to
 * refresh on the main thread, and loadData reloads the grid only when a storage permission is
 * granted.
 */
package com.velvinia.television.player.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.adapter.PlayerAdapter;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.model.event.RefreshEvent;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.util.FileUtils;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;
import com.velvinia.television.player.view.PickerMediaContract;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPlayerFragment extends AdActivity {

    @BindView(potplayer.film.quwei.R.id.rv)
    RecyclerView rv;
    @BindView(potplayer.film.quwei.R.id.qib_back)
    QMUIAlphaImageButton qibBack;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;

    /**
     * Launcher for the media picker. It is registered in init and launched only from
     * adCloseCallBack.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    /**
     * -1 means no add action is pending. The add button sets it to 2, and the same value is passed
     * as the picker's request code, so the result handler's case 2 matches it.
     */
    private int clickPos = -1;
    private PlayerAdapter playerAdapter;
    /**
     * Grid item tapped by the user, held until the ad closes and reset to null after every ad
     * close.
     */
    private MediaModel model;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_player_add;
    }

    @Override
    protected void init() {
        qibBack.setOnClickListener(v -> finish());

        qibAdd.setOnClickListener(v -> {
            clickPos = 2;
            // With the permission already granted, the ad shows at once. Otherwise a dialog
            // explains the need first, and the ad comes only from the callback given to
            // requestPermissionsTurn.
            if (XXPermissions.isGranted(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                showVideoAd();
            } else {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在添加本地文件（视频，音频，图片）场景中读取和写入相册和文件内容")
                        .addAction("否", (dialog, index) -> dialog.dismiss())
                        .addAction("是", (dialog, index) -> {
                            // Declining only dismisses the dialog. Accepting hands the request to
                            // MyPermissionsUtils, whose callback shows the ad.
                            MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> {
                                showVideoAd();
                            }, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
                            dialog.dismiss();
                        }).show();
            }

        });

        // Registered during init. The result carries the request code and the chosen items, and it
        // is ignored whenever isPicker() is false.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                showLoading("视频过大,请稍等...");
                // Large files take long to copy: off the UI thread, so the loading dialog shows.
                new Thread(() -> {
                    // Only request code 2 is handled here. Any other code copies nothing but still
                    // triggers the delayed refresh below.
                    switch (result.getRequestCode()) {
                        //视频本地文件
                        case 2: {
                            for (MediaModel model : result.getResultData()) {
                                // Each file keeps its name inside the video folder. A picked item
                                // named clip.mp4 is copied to getMyVideoPath() + "/clip.mp4", and
                                // the media refresh points at that same new path.
                                FileUtils.copyFile(model.getPath(), App.getContext().getMyVideoPath() + "/" + model.getName());
                                MediaUtils.refreshSystemMedia(mActivity, App.getContext().getMyVideoPath() + "/" + model.getName());
                            }
                            break;
                        }
                    }
                    // postDelayed returns to the main thread through the view's handler. After 500
                    // ms the RefreshEvent reaches refresh, which reloads the grid, and the load
                    // callback hides the loading dialog.
                    rv.postDelayed(() -> {
                        EventBus.getDefault().post(new RefreshEvent());
                    }, 500);
                }).start();
            }
        });
        playerAdapter = new PlayerAdapter();
        rv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Three columns with 10 dp spacing; the span count matches the GridLayoutManager above.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        rv.setAdapter(playerAdapter);
        // A tap only records the item; playback waits until the ad closes.
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            model = playerAdapter.getItem(position);
            showVideoAd();
        });
        playerAdapter.setEmptyView(R.layout.empty_view);
        // Initial load. Without a storage permission the adapter gets no data.
        loadData();
    }

    /**
     * Either MANAGE_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE is enough to list the folder.
     */
    private void loadData() {
        if (XXPermissions.isGranted(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadVideo();
        }
    }

    private void loadVideo() {
        // The callback replaces the adapter's whole list. It also closes any loading dialog left
        // open by a copy.
        MediaUtils.loadVideos(mActivity, App.getContext().getMyVideoPath(), items -> {
            hideLoading();
            playerAdapter.setNewInstance(items);
        });
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted so the action runs after the current close callback has returned.
        rv.post(() -> {
            // The add button wins over a tapped item. With clickPos set, the picker opens for up
            // to 9 videos under request code clickPos (2), and model is not used.
            if (clickPos != -1) {
                switch (clickPos) {
                    case 2://添加本地视频
                        pickerMedia.launch(new PickerMediaParameter().video().max(9).requestCode(clickPos));
                        break;
                }
            } else {
                //播放点击的
                if (null != model) {
                    // Only items with flag 2 are opened, by passing their name and path to
                    // VideoPlayer; other flags do nothing.
                    switch (model.getFlag()) {
                        case 2: {
                            VideoPlayer.Companion.playVideo(mActivity, model.getName(), model.getPath());
                            break;
                        }
                    }
                }
            }
            // Both markers are reset every time, so each ad close acts at most once.
            clickPos = -1;
            model = null;
        });
    }

    /**
     * Delivered on the main thread, so loadData can update the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        loadData();
    }
}
