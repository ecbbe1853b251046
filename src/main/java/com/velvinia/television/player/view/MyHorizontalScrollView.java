package com.velvinia.television.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports how the user scrolls it: TOUCH_SCROLL while dragged, FLING
 * while it still moves after the finger lifts, IDLE once it stops.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType type, int scrollX);
    }

    private static final int CHECK_DELAY = 50;

    private ScrollViewListener mListener;
    private int mLastScrollX;

    /** Reports FLING until the position stays the same for CHECK_DELAY ms, then IDLE. */
    private final Runnable mCheckIdle = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            if (x == mLastScrollX) {
                report(ScrollType.IDLE);
            } else {
                mLastScrollX = x;
                report(ScrollType.FLING);
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(mCheckIdle);
                report(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastScrollX = getScrollX();
                postDelayed(mCheckIdle, CHECK_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void report(ScrollType type) {
        if (mListener != null) mListener.onScrollChanged(type, getScrollX());
    }
}
