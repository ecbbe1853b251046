/*
 * Shows every local audio file in a three-column grid and opens PlayAudioActivity for the tapped
 * one. Loading needs storage permission. If MANAGE_EXTERNAL_STORAGE is already granted, it loads
 * during init; otherwise the empty view offers a dialog that requests the permission and loads
 * once it is granted.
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
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class AudioActivity extends AdActivity {
  @BindView(potplayer.film.quwei.R.id.topBar)
  QMUITopBarLayout topBar;
  @BindView(potplayer.film.quwei.R.id.rv)
  RecyclerView rv;
  @BindView(R.id.empty_video)
  QMUIEmptyView emptyVideo;
  private PlayerAdapter playerAdapter;
  private MediaModel model;

  /**
   * Starts this screen with an int extra under the key type.
   */
  public static void startJump(Context context, int type) {
    Intent intent = new Intent(context, AudioActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_video;
  }

  @Override
  protected void init() {
    topBar.setTitle("全部音频");
    topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    rv.setLayoutManager(new GridLayoutManager(mActivity, 3));
    rv.addItemDecoration(new GridSpaceItemDecoration(3,
        QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 10)));
    playerAdapter = new PlayerAdapter();
    rv.setAdapter(playerAdapter);
    // The tapped model is passed on in the intent for the player screen.
    playerAdapter.setOnItemClickListener((adapter, view, position) -> {
      model = playerAdapter.getItem(position);
      PlayAudioActivity.startJump(mActivity,model);
    });
    // Only the manage permission is checked here, though loadData also accepts the write
    // permission.
    if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
      loadData();
    } else {
      emptyVideo.show(false, "", "未授予存储权限，无法获取本地音频", "去授权",
          v -> new QMUIDialog.MessageDialogBuilder(mContext)
              .setTitle("使用该功能需要以下权限：")
              .setMessage("存储权限/照片权限说明:用于在获取本地音频场景中读取和写入相册和文件内容")
              .addAction("否", (dialog, position) -> dialog.dismiss())
              .addAction("是", (dialog, position) -> {
                // loadData is handed over as the callback of the request, and the dialog closes at
                // once without waiting for it.
                MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> loadData(),
                    new String[]{Permission.MANAGE_EXTERNAL_STORAGE});
                dialog.dismiss();
              })
              .show());
    }
    // This is set on either branch, so the adapter shows this layout whenever its list is empty,
    // including before loading finishes.
    playerAdapter.setEmptyView(R.layout.empty_view);
  }

  private void loadData() {
    // The permission placeholder is hidden first, even if neither permission turns out to be
    // granted and nothing loads.
    emptyVideo.hide();
    if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)
        || XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
      // The result replaces the adapter's list whole and is not merged with earlier items.
      MediaUtils.loadAudios(mActivity, data -> {
        hideLoading();
        playerAdapter.setNewInstance(data);
      });
    }
  }

}
