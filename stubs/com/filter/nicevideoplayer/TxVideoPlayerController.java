// Stand-in for the NiceVideoPlayer fork's TxVideoPlayerController (not served): title on top, and
// a bottom bar with play/pause, time, seek bar and full screen.
package com.filter.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Builds only a title and a bar with play/pause, time, seek bar and full-screen button in code;
 * the library's controller also shows a cover image and loading and error views, and changes
 * position, brightness and volume by swipes, none of which happens here.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {

    private final TextView mTitle, mPlay, mTime, mFull;
    private final SeekBar mSeek;

    public TxVideoPlayerController(Context context) {
        super(context);
        mTitle = text(context, "");
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        mPlay = text(context, "播放");
        mTime = text(context, "00:00/00:00");
        mSeek = new SeekBar(context);
        mFull = text(context, "全屏");
        bar.addView(mPlay);
        bar.addView(mTime);
        bar.addView(mSeek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mFull);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPlay.setOnClickListener(v -> {
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.getState() == NiceVideoPlayer.STATE_IDLE) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        });
        mFull.setOnClickListener(v -> {
            if (mNiceVideoPlayer.isFullScreen()) mNiceVideoPlayer.exitFullScreen();
            else mNiceVideoPlayer.enterFullScreen();
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks on every move of the bar by the user, while the library's controller seeks
                // once, when the touch ends.
                if (fromUser) mNiceVideoPlayer.seekTo(mNiceVideoPlayer.getDuration() * progress / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 16, 16, 16);
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mPlay.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mPlay.setText("播放");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                mPlay.setText("播放");
                cancelUpdateProgressTimer();
                updateProgress();
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mPlay.setText("播放");
                mTitle.setText("播放出错");
                cancelUpdateProgressTimer();
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(boolean fullScreen) {
        mFull.setText(fullScreen ? "退出全屏" : "全屏");
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition(), duration = mNiceVideoPlayer.getDuration();
        mTime.setText(NiceUtil.formatTime(position) + "/" + NiceUtil.formatTime(duration));
        mSeek.setProgress(duration > 0 ? (int) (100 * position / duration) : 0);
    }
}
