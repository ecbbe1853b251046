/*
 * Lists local videos in a two-column grid with a feed ad above it, showing at most eight at a time
 * out of all that were found. A tap on a video or on the refresh button records what was asked and
 * calls showVideoAd. fragmentAdClose then either swaps in a random window of eight or plays the
 * chosen video, and resets both markers. Loading depends on storage permission, which is checked
 * again at init, on every resume and on each RefreshEvent. Without it, an empty view offers a
 * dialog to request the permission.
 */
package com.velvinia.television.player.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdFragment;
import com.velvinia.television.player.adapter.PlayerVideoAdapter;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.model.event.RefreshEvent;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerVideoFragment extends AdFragment {

  @BindView(potplayer.film.quwei.R.id.fl_feed)
  FrameLayout flFeed;
  @BindView(potplayer.film.quwei.R.id.rv)
  RecyclerView rv;
  @BindView(R.id.empty_video)
  QMUIEmptyView emptyVideo;
  @BindView(R.id.qib_refresh)
  QMUIAlphaImageButton qibRefresh;

  private MediaModel mediaModel;//点击的媒体文件
  private PlayerVideoAdapter playerVideoAdapter;
  private int clickPos=-1;//点击的右上角刷新图片
  /**
   * The adapter only ever gets a subList view of this list when it holds more than eight entries,
   * so it and the shown items share elements.
   */
  private List<MediaModel> data = new ArrayList<>();//存放所有媒体文件

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_player_video;
  }

  @Override
  protected void init() {
    showFeedAd(flFeed);
    rv.setLayoutManager(new GridLayoutManager(mContext, 2));
    rv.addItemDecoration(new GridSpaceItemDecoration(2,
        QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
    playerVideoAdapter = new PlayerVideoAdapter();
    rv.setAdapter(playerVideoAdapter);
    playerVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
      mediaModel = playerVideoAdapter.getItem(position);
      showVideoAd();
    });
    qibRefresh.setOnClickListener(view -> {
      // Up to eight videos are already all on screen, so a refresh only makes sense above eight;
      // clickPos 0 flags the refresh for fragmentAdClose.
      if (data.size() > 8) {
        clickPos = 0;
        showVideoAd();
      } else {
        showToast("已找到所有视频，无须刷新");
      }
    });
    getPermissions();//判断有无存储权限
  }



  @Override
  protected void fragmentAdClose() {
    flFeed.post(() -> {//用flFeed的post方法，确保已经在主线程中执行我们想要的操作了
      if (clickPos != -1)//当是点击的右上角的刷新图片数据
      {
        // The refresh click required more than eight videos, so the bound is at least 2. With 20
        // videos, i is 0..12 and the window shown is [i, i+8).
        int i = new Random().nextInt(data.size() - 7);
        playerVideoAdapter.setNewInstance(data.subList(i, i + 8));
      } else if (mediaModel != null)//当点击的是某个媒体文件时
      {
        VideoPlayer.Companion.playVideo(mActivity, mediaModel.getName(), mediaModel.getPath());
      }
      // Both markers are cleared after either branch, so a later ad close acts on nothing stale.
      clickPos = -1;
      mediaModel = null;
    });
  }

  /**
   * With MANAGE_EXTERNAL_STORAGE granted it loads at once; otherwise the empty view's button opens
   * a dialog whose yes action requests that permission and hands loadData over as the callback.
   */
  private void getPermissions() {
    if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
      loadData();
    } else {
      emptyVideo.show(false, "", "未授予存储权限，无法获取本地视频", "去授权",
          v -> new QMUIDialog.MessageDialogBuilder(mContext)
              .setTitle("使用该功能需要以下权限：")
              .setMessage("存储权限/照片权限说明:用于在获取本地视频场景中读取和写入相册和文件内容")
              .addAction("否", (dialog, position) -> dialog.dismiss())
              .addAction("是", (dialog, position) -> {
                MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> loadData(),
                    new String[]{Permission.MANAGE_EXTERNAL_STORAGE});
                dialog.dismiss();
              })
              .show());
    }
  }

  //用以判断用户当前是否确实就给过 权限
  @Override
  public void onResume() {
    super.onResume();
    getPermissions();
  }

  private void loadData() {
    // Either storage permission is enough to load here, so the legacy write permission also
    // passes.
    if (XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)
        || XXPermissions.isGranted(requireActivity(), Permission.WRITE_EXTERNAL_STORAGE)) {
      MediaUtils.loadVideos(mActivity, data -> {
        emptyVideo.hide();
        hideLoading();
        // The callback parameter shadows the field, hence the qualified assignment.
        PlayerVideoFragment.this.data = data;
        // For example, 20 videos show items 0 to 7, 5 videos show all 5, and none shows the empty
        // layout.
        if (data.size() > 8) {
          playerVideoAdapter.setNewInstance(PlayerVideoFragment.this.data.subList(0, 8));
        } else if (PlayerVideoFragment.this.data.size() > 0 && PlayerVideoFragment.this.data.size() <= 8) {
          playerVideoAdapter.setNewInstance(PlayerVideoFragment.this.data);
        } else {
          playerVideoAdapter.setEmptyView(R.layout.empty_view);
        }
      });
    }
  }


  /**
   * EventBus delivers this on the main thread, and it reloads through the same permission check.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(RefreshEvent event) {
    getPermissions();
  }
}
