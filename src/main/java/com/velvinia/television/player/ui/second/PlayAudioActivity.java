/*
 * Plays one audio file passed in the intent, looping, with a play/pause button and two banner ads.
 * The player is built and prepared on a background thread while a loading indicator shows. Until
 * that finishes, or if it fails, mediaPlayer is null and the button does nothing. Leaving the
 * screen pauses playback and destroying it releases the player, and initMediaPlayer and onDestroy
 * lock the same monitor.
 */
package com.velvinia.television.player.ui.second;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.model.MediaModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class PlayAudioActivity extends AdActivity {
  @BindView(R.id.topBar)
  QMUITopBarLayout topBar;
  @BindView(R.id.img)
  ImageView img;
  @BindView(com.velvinia.television.player.R.id.play)
  ImageView play;
  @BindView(com.velvinia.television.player.R.id.title)
  TextView title;
  @BindView(R.id.bannerView)
  FrameLayout bannerView;

  private MediaModel dataModel;//存放传进来的信息
  private MediaPlayer mediaPlayer;

  /**
   * The model travels as a parcelable extra under the key model and is read back in init.
   */
  public static void startJump(Context context,MediaModel model) {
    Intent intent = new Intent(context, PlayAudioActivity.class);
    intent.putExtra("model", model);
    context.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return com.velvinia.television.player.R.layout.activity_play_audio;
  }

  @Override
  protected void init() {
    topBar.setTitle("播放");
    topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    dataModel = getIntent().getParcelableExtra("model");
    // This requires the model extra, which startJump is the way to set.
    title.setText(dataModel.getName());
    showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    showLoading("加载中...");
    // prepare blocks until the file is ready, so it runs off the main thread, and hideLoading is
    // posted back to the UI thread.
    new Thread() {
      @Override
      public void run() {
        super.run();
        initMediaPlayer();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            hideLoading();
          }
        });
      }
    }.start();
  }

  // Synchronized with onDestroy: no player is made for a destroyed screen, nor released while it
  // prepares.
  private synchronized void initMediaPlayer() {
    // A player that fails to load is released, so later calls find none.
    try {
      if (isDestroyed()) return;
      mediaPlayer = new MediaPlayer();
      // Any failure from here on, such as an unreadable path, lands in the catch.
      mediaPlayer.setDataSource(dataModel.getPath());
      mediaPlayer.setLooping(true);//设置成循环播放
      mediaPlayer.prepare();
    } catch (Exception e) {
      e.printStackTrace();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Toggles between start and pause and sets the icon to the action the next tap will take.
   */
  @OnClick(com.velvinia.television.player.R.id.play)
  public void onClick() {
    if (mediaPlayer == null) return;
    if (!mediaPlayer.isPlaying()) {
      play.setImageResource(com.velvinia.television.player.R.mipmap.player_pause);
      mediaPlayer.start();
    } else {
      play.setImageResource(com.velvinia.television.player.R.mipmap.player_play);
      mediaPlayer.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if the player failed to load or is not made yet; after this, none is made.
    synchronized (this) {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
      }
    }
  }


  @Override
  protected void onStop() {
    super.onStop();
    // Leaving the screen only pauses; the player may still be loading (null) then.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      // The icon goes back to play so it matches the paused state on return.
      play.setImageResource(com.velvinia.television.player.R.mipmap.player_play);
      mediaPlayer.pause();
    }
  }
}
