/*
 * Shares touch handling with the enclosing pager by toggling requestDisallowInterceptTouchEvent on
 * the parent at each step of a gesture. Every event is then passed to ViewPager itself. A press
 * claims the gesture, and a move gives it back only at an end page. Lifting or cancelling always
 * gives it back. A lift that stays within touch slop on both axes counts as a tap.
 */
package com.jalnenor.ui.school.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 嵌在 ParentViewPager 里的 ViewPager（广告轮播）：未滑到两端时自己处理横向拖动，
 * 轻点时回调 OnPageClickListener 当前页位置。
 */
public class ChildViewPager extends ViewPager {

    private float downX;
    private float downY;
    private final int touchSlop;
    private OnPageClickListener onPageClickListener;

    public ChildViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the gesture on press stops the parent from intercepting before the drag
                // direction is known.
                disallowParentIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                PagerAdapter adapter = getAdapter();
                int count = adapter == null ? 0 : adapter.getCount();
                // 在第一页右滑或最后一页左滑时交给外层翻页
                boolean atEdge = (dx > 0 && getCurrentItem() == 0) || (dx < 0 && getCurrentItem() >= count - 1);
                disallowParentIntercept(!atEdge);
                break;
            case MotionEvent.ACTION_UP:
                // Distances are measured from the ACTION_DOWN point, so a drag that ends near its
                // start still counts as a tap.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(getCurrentItem());
                    }
                }
                disallowParentIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                break;
            default:
                break;
        }
        // The event is always forwarded so the ViewPager still scrolls; a tap is reported in
        // addition to normal handling, not instead of it.
        return super.dispatchTouchEvent(event);
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * 设置轻点页面的监听
     */
    public void setOnSingleTouchListener(OnPageClickListener listener) {
        // Only one listener is kept; passing null turns tap reporting off.
        onPageClickListener = listener;
    }

    /**
     * 轻点页面回调
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
