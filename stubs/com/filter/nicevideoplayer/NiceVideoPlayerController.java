// Stand-in for the NiceVideoPlayer fork's controller base (not served): the layer over the picture
// that hears play-state changes and refreshes progress once a second while the timer runs.
package com.filter.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** Play states -1..7 of NiceVideoPlayer, and 8 once the video size is known. */
    protected abstract void onPlayStateChanged(int playState);

    protected abstract void updateProgress();

    protected void onPlayModeChanged(boolean fullScreen) {
    }

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        post(mProgressTick);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(mProgressTick);
    }
}
