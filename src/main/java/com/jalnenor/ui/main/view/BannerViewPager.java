/*
 * Banner pager that claims every touch itself and then uses raw coordinates to pick one of three
 * outcomes. A press and release both inside the 80-pixel top-left square while on the first page
 * fires the help listener. A press and release within 5 pixels of each other fires the
 * single-touch listener with the current page. Anything else goes to normal ViewPager paging.
 * While the finger moves it keeps the parent from intercepting, except at either end of the page
 * range or on a near-vertical downward drag, where it hands the gesture back.
 */
package com.jalnenor.ui.main.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalnenor.log.DebugLog;

/**
 * {@link ViewPager} for banners: supports a single-tap callback, a
 * help-tap in the top-left corner and scroll hand-off to the parent.
 */
public class BannerViewPager extends ViewPager {

    private PointF downPoint = new PointF();
    private PointF touchPoint = new PointF();
    OnSingleTouchListener touchListener;
    private OnHelpClickListener helpClickListener;
    private boolean helpTapArmed;
    private boolean upInCorner;
    private boolean touchReleased = true;

    public BannerViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public BannerViewPager(Context context){
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every event, including the first DOWN, to onTouchEvent below, so
        // taps are handled here rather than by child views.
        return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchPoint.x = ev.getX();
        touchPoint.y = ev.getY();
        DebugLog.debug("banner",touchPoint.x+"--"+touchPoint.y);
        
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            
            upInCorner = false;
            // The help tap is armed only when the press lands in the 80x80 corner square; for
            // example a DOWN at (30, 50) arms it, and one at (90, 10) does not.
            helpTapArmed = Math.abs(downPoint.x) < 80 && Math.abs(downPoint.y)<80;
            
            // Stops ancestors from taking the gesture before the pager has seen which way the
            // finger moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A positive horiDelta means the finger moved left, toward the next page; a negative
            // one means it moved right.
            float horiDelta = downPoint.x - touchPoint.x;
            float verDelta = downPoint.y - touchPoint.y;
            getParent().requestDisallowInterceptTouchEvent(true);

            // On the last page a leftward drag of more than 10 pixels cannot page further, so the
            // parent may intercept; with 5 pages, item 4 and a delta of 12 hands the gesture off.
            if (getAdapter() != null && getCurrentItem() + 1 == getAdapter().getCount() && horiDelta > 10) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (getCurrentItem() == 0 && horiDelta < -10) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }else if(Math.abs(horiDelta)<2){
                if(verDelta<-10)
                    getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchReleased = true;
            // The release point is checked against the same 80-pixel corner square used on DOWN.
            if(Math.abs(touchPoint.x) < 80 && Math.abs(touchPoint.y)<80)
                upInCorner = true;
            
            // 如果点击不滑动
            if(helpTapArmed && upInCorner && getCurrentItem()==0){
                helpTapArmed = false;
                upInCorner = false;
               
                if (helpClickListener != null) {
                    helpClickListener.onHelpClick();
                }
                return true;
            }else if(Math.abs(downPoint.x - touchPoint.x)<5
                    && Math.abs(downPoint.y - touchPoint.y)<5) {
                helpTapArmed = false;
                upInCorner = false;
                notifySingleTouch();
                return true;
            }
        }
        // Events not consumed above, including every MOVE, reach the normal paging logic.
        return super.onTouchEvent(ev);
    }

    /**
     * Reports the index of the page showing at release; does nothing when no listener is set.
     */
    public void notifySingleTouch() {
        if (touchListener != null) {
            touchListener.onSingleTouch(getCurrentItem());
        }
    }
    public void setOnHelpClickListener(OnHelpClickListener listener) {
        this.helpClickListener = listener;
    }
    public void setOnSingleTouchListener(OnSingleTouchListener listener){
        touchListener = listener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(int index);
    }
    public interface OnHelpClickListener {
        void onHelpClick();
    }
}
