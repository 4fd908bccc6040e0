/*
 * Stand-in for com.align.swipemenulib.SwipeMenuLayout (not served here): a row whose first child fills it and
 * whose other children (the menu) wait to its right; a drag to the left reveals them, quickClose hides them.
 */
package com.align.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures the first child at the row's width and the rest unconstrained, summing their widths
 * into menuWidth; a drag scrolls by the leftward distance, clamped to that width, and a release
 * snaps open past half, else shut.
 */
public class SwipeMenuLayout extends ViewGroup {
    private float downX;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) Math.max(0, Math.min(menuWidth, downX - ev.getX()));
            scrollTo(ev.getAction() == MotionEvent.ACTION_UP ? (x > menuWidth / 2 ? menuWidth : 0) : x, 0);
        }
        return true;
    }

    public void quickClose() {
        scrollTo(0, 0);
    }
}
