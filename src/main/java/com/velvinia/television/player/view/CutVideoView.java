/*
 * Shows a trim bar over a video: a strip of thumbnail frames with a darkened part outside the kept
 * range and two yellow handles. refreshView loads the frames asynchronously and appends them one
 * by one. setListener must be called with the video length before touches do anything. After that,
 * each touch moves the nearer handle, keeping the two handles at least MIN_TIME apart. The
 * listener receives the range converted from fractions to milliseconds.
 */
package com.velvinia.television.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvinia.television.player.util.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of the video's frames with two handles that choose the part to keep; each move reports
 * the chosen start and end in milliseconds.
 */
public class CutVideoView extends View {

    public interface Listener {
        void onUpdateTime(int startTime, int endTime);
    }

    /**
     * The strip is split into this many equal slots; frames fill them left to right in arrival
     * order.
     */
    private static final int FRAME_COUNT = 8;
    /** The kept part is at least this long. */
    private static final int MIN_TIME = 1000;

    private final List<Bitmap> mFrames = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();
    /**
     * 12 dp, used both for the handle bars and, divided by three, for the top and bottom borders.
     */
    private final float mHandleWidth;
    private Listener mListener;
    private int mTotalTime;
    /** Start and end as fractions of the whole video. */
    private float mStart = 0f, mEnd = 1f;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so a drag never switches handles
     * midway.
     */
    private boolean mDragStart;

    public CutVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Loads the frames of the strip. */
    public void refreshView(String videoPath) {
        mFrames.clear();
        VideoUtils.getCoverData(videoPath, FRAME_COUNT, new VideoUtils.LoadCoverBack() {
            @Override
            public void loadItemFrame(Bitmap bitmap) {
                // Posted so the list is changed and the view redrawn on the view's own thread,
                // whatever thread the callback runs on.
                post(() -> {
                    mFrames.add(bitmap);
                    invalidate();
                });
            }

            @Override
            public void loadOver() {
                postInvalidate();
            }
        });
    }

    /** Selects the whole video of totalTime ms and reports every change to listener. */
    public void setListener(int totalTime, Listener listener) {
        mTotalTime = totalTime;
        mListener = listener;
        mStart = 0f;
        mEnd = 1f;
        invalidate();
        // Called directly, so listener must not be null; the caller gets the full range at once,
        // before any touch.
        listener.onUpdateTime(0, totalTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float frameWidth = (float) w / FRAME_COUNT;
        for (int i = 0; i < mFrames.size(); i++) {
            Bitmap frame = mFrames.get(i);
            mSrc.set(0, 0, frame.getWidth(), frame.getHeight());
            mDst.set(i * frameWidth, 0, (i + 1) * frameWidth, h);
            canvas.drawBitmap(frame, mSrc, mDst, null);
        }
        // The fractions become pixel positions, e.g. mStart 0.25 on a 400 px view puts the left
        // handle at x = 100.
        float start = mStart * w, end = mEnd * w;
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, start, h, mPaint);
        canvas.drawRect(end, 0, w, h, mPaint);
        mPaint.setColor(Color.rgb(255, 193, 7));
        canvas.drawRect(start, 0, start + mHandleWidth, h, mPaint);
        canvas.drawRect(end - mHandleWidth, 0, end, h, mPaint);
        canvas.drawRect(start, 0, end, mHandleWidth / 3, mPaint);
        canvas.drawRect(start, h - mHandleWidth / 3, end, h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a length there is no range to edit, and a zero width would make the fraction
        // below divide by zero.
        if (mTotalTime <= 0 || getWidth() == 0) return false;
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        // For a 10 s video minGap is 0.1; for videos of 1 s or less it is 1, which pins the
        // handles to the two ends.
        float minGap = Math.min(1f, (float) MIN_TIME / mTotalTime);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer the finger moves.
                mDragStart = Math.abs(x - mStart) < Math.abs(x - mEnd);
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the handle jumps to the finger
            case MotionEvent.ACTION_MOVE:
                // With 10000 ms, mEnd 0.5 and the finger at 0.45, mStart = min(0.45, 0.4) = 0.4,
                // so the listener gets 4000 and 5000.
                if (mDragStart) mStart = Math.max(0f, Math.min(x, mEnd - minGap));
                else mEnd = Math.min(1f, Math.max(x, mStart + minGap));
                invalidate();
                if (mListener != null) {
                    mListener.onUpdateTime(Math.round(mStart * mTotalTime), Math.round(mEnd * mTotalTime));
                }
                return true;
            default:
                // Other actions are consumed so the view keeps receiving the rest of the gesture.
                return true;
        }
    }
}
