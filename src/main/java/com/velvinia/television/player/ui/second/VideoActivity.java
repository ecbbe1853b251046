/*
 * Shows the device's local videos in a three-column grid and plays a tapped one through
 * VideoPlayer. init sets up the top bar, grid and adapter. It then loads at once if all-files
 * storage access is granted; otherwise the empty view offers a dialog that requests that access
 * and loads afterwards. loadData hides the empty view and fills the adapter from MediaUtils'
 * asynchronous result.
 */
package com.velvinia.television.player.ui.second;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.adapter.PlayerAdapter;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class VideoActivity extends AdActivity {


    @BindView(potplayer.film.quwei.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(potplayer.film.quwei.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_video)
    QMUIEmptyView emptyVideo;

    private PlayerAdapter playerAdapter;
    private MediaModel model;

    /**
     * Starts this screen from any context, with the type in the "type" extra.
     */
    public static void startJump(Context context, int type){
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.setTitle("全部视频");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        rv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Both spacings are converted from dp, so the gaps scale with screen density.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 10)));
        playerAdapter = new PlayerAdapter();
        rv.setAdapter(playerAdapter);
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped item is kept in the model field; its name becomes the player title and
            // its path the source.
            model = playerAdapter.getItem(position);
            VideoPlayer.Companion.playVideo(mActivity, model.getName(), model.getPath());
        });
        // Only the all-files permission decides the first path here, even though loadData also
        // accepts the write permission.
        if (XXPermissions.isGranted(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")){
            loadData();
        }else {
            emptyVideo.show(false, "", "未授予储存权限，无法获取本地视频", "去授权",
                    v -> new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle("使用该功能需要以下权限：")
                            .setMessage("存储权限/照片权限说明:用于在获取本地视频场景中读取和写入相册和文件内容")
                            .addAction("否", (dialog, index) -> {
                                dialog.dismiss();
                            }).addAction("是", (dialog, index) -> {
                                // loadData runs from the callback given to MyPermissionsUtils for
                                // the all-files request, not at the time of the tap.
                                MyPermissionsUtils.requestPermissionsTurn(mActivity, ()->{
                                    loadData();
                                }, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
                                dialog.dismiss();
                            }).show());
        }

        // This adapter empty layout is separate from emptyVideo, which is used only for the
        // missing-permission prompt.
        playerAdapter.setEmptyView(R.layout.empty_view);
    }

    private void loadData(){
        emptyVideo.hide();
        // The permission is checked again; if neither is granted, nothing loads and emptyVideo
        // stays hidden.
        if (XXPermissions.isGranted(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")){
            MediaUtils.loadVideos(mActivity, models -> {
                hideLoading();
                // setNewInstance replaces the adapter's whole list with the loaded models instead
                // of appending to it.
                playerAdapter.setNewInstance(models);
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video;
    }
}
