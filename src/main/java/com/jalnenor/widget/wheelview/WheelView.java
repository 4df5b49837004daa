/*
 * Draws a vertical picker that stacks rows around a center line and lets the user drag or fling
 * through them, snapping to the nearest row on release. Adapter rows are fetched and measured
 * off-screen in getItemView, cached by index in itemViews, and drawn onto the canvas by onDraw
 * with a fade toward the edges. Touch input and Scroller animation both end up in doScroll, which
 * turns pixel deltas into scrollingOffset and row changes through setCurrentItem, so listeners
 * hear each step. A fling ends in justify, a second Scroller run that brings scrollingOffset back
 * to 0; the justifying flag tells computeScroll which of the two runs is active.
 */
package com.jalnenor.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示 visibleItems 个条目，中间一行为当前条目；上下拖动或快速滑动换条目，
 * 松手后对齐到最近的条目。条目 View 由 WheelViewAdapter 提供，当前条目改变时通知
 * OnWheelChangedListener。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap animation that justify starts.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Kept inside [0, count) by setCurrentItem; setViewAdapter moves it to the last item, or to 0
     * when the adapter is empty, without telling listeners.
     */
    private int currentItem = 0;
    private boolean cyclic = false;
    private Drawable centerDrawable;

    /**
     * Zero means the height has not been measured yet; measureItemHeight fills it once and keeps
     * it until setViewAdapter clears it.
     */
    private int itemHeight = 0;
    /** 当前条目相对中线的偏移（像素），向下为正 **/
    private int scrollingOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** 条目 View 的父容器（不显示，只用于 inflate 与复用） **/
    private LinearLayout itemsParent;
    /**
     * Keyed by adapter index after cyclic wrapping, so in a cyclic wheel with fewer items than
     * drawn rows, one View is drawn in several rows.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<View> recycledViews = new ArrayList<View>();

    private final Paint linePaint = new Paint();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls by the difference only.
     */
    private int lastTouchY;
    /**
     * Previous Scroller position, so computeScroll turns absolute positions into deltas for
     * doScroll.
     */
    private int lastScrollerY;
    /**
     * True while the Scroller runs a snap from justify rather than a fling.
     */
    private boolean justifying;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(dp(1));
    }

    /**
     * Converts dp to pixels and truncates, so 1 dp at density 1.5 gives 1 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 设置适配器；当前条目超出新的条目数时退到最后一项
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Cached and pooled views came from the old adapter and cannot be reused with the new one.
        itemViews.clear();
        recycledViews.clear();
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        // Clearing itemHeight makes the next measure read the row height from the new adapter.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 可见条目数
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height is itemHeight times visibleItems, so layout must run again.
        requestLayout();
        invalidate();
    }

    /**
     * 中间选中行的背景
     */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前条目；超出范围时循环模式取模，否则忽略。条目改变时通知监听。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // Wraps into range, e.g. with 5 items, -1 becomes 4 and 7 becomes 2.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously before the redraw; scrollingOffset is not touched here,
            // which doScroll relies on.
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * 添加条目改变监听
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** 同 addChangingListener **/
    public void addChangedListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    /** 同 addChangingListener **/
    public void addOnWheelChangedListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    /** 同 addChangingListener **/
    public void addWheelListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 取得（并测量）index 位置的条目 View，不存在时返回 null
     */
    private View getItemView(int index, int width) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        View view = itemViews.get(index);
        if (view == null) {
            // Takes the most recently pooled view as the adapter's convertView.
            View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            view = viewAdapter.getItem(index, convertView, itemsParent);
            if (view == null) {
                return null;
            }
            if (view.getLayoutParams() == null) {
                // Rows without layout params get full width and natural height so that measure has
                // params to read.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemViews.put(index, view);
        }
        // Measures again only when the width changed or the row asked for layout; height is exact
        // once itemHeight is known, otherwise unspecified so the row reports its natural height.
        if (width > 0 && (view.getWidth() != width || view.isLayoutRequested())) {
            int heightSpec = itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Lays the row out at the origin; onDraw places it with a canvas translate.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    /**
     * 只保留当前可见范围内的条目 View，其余放入复用池
     */
    private void recycleInvisibleViews() {
        // Keeps the same span onDraw draws, e.g. 5 visible items give half 3, rows -3 to +3.
        int half = visibleItems / 2 + 1;
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            int index = itemViews.keyAt(i);
            int distance = Math.abs(index - currentItem);
            int count = getItemsCount();
            if (cyclic && count > 0) {
                // Cyclic distance goes the short way round: with 10 items, index 9 is 1 away from
                // index 0 and stays cached.
                distance = Math.min(distance, count - distance);
            }
            if (distance > half) {
                recycledViews.add(itemViews.valueAt(i));
                itemViews.removeAt(i);
            }
        }
    }

    private int measureItemHeight(int width) {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            // The row height comes from the current item's measured height, using a 100 dp width
            // when none is known yet.
            View view = getItemView(currentItem, width > 0 ? width : dp(100));
            if (view != null) {
                height = view.getMeasuredHeight();
            }
        }
        // Falls back to 40 dp when there is no item or the row measures as zero height.
        itemHeight = height > 0 ? height : dp(40);
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width gets a 100 dp content area.
        int contentWidth = widthMode == MeasureSpec.UNSPECIFIED ? dp(100)
                : widthSize - getPaddingLeft() - getPaddingRight();
        // E.g. 48 px rows, 5 visible, no padding: 240 px asked, then clamped by resolveSize to the
        // parent's limit.
        int height = measureItemHeight(contentWidth) * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.UNSPECIFIED ? contentWidth + getPaddingLeft() + getPaddingRight() : widthSize;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops every cached view so rows are fetched from the adapter again at the new size;
        // itemHeight is kept.
        itemViews.clear();
        recycledViews.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        int itemH = measureItemHeight(width);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Top of the selected row, centered in the padded area.
        int centerTop = centerY - itemH / 2;

        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + itemH);
            centerDrawable.draw(canvas);
        } else {
            canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
            canvas.drawLine(0, centerTop + itemH, getWidth(), centerTop + itemH, linePaint);
        }

        // Pools off-screen rows before drawing, so rows that come into view can reuse them.
        recycleInvisibleViews();
        int half = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Draws one row more on each side than visibleItems / 2, so rows partly moved in by
        // scrollingOffset show at the edges; the clip hides the overflow.
        for (int i = -half; i <= half; i++) {
            View view = getItemView(currentItem + i, width);
            if (view == null) {
                continue;
            }
            // E.g. itemH 48, i = -1, offset 10, a 40 px row: top = centerTop - 48 + 10 + 4, with
            // the last term centering a short row in its slot.
            int top = centerTop + i * itemH + scrollingOffset + (itemH - view.getMeasuredHeight()) / 2;
            // 离中线越远越淡
            float distance = Math.abs(i * itemH + scrollingOffset) / (float) (itemH * half);
            // Opacity drops linearly but never below 30%; e.g. half 3, itemH 48, i = 1, offset 0
            // gives distance 0.333 and alpha 195.
            int alpha = (int) (255 * Math.max(0.3f, 1f - distance * 0.7f));
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            canvas.saveLayerAlpha(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), alpha);
            view.draw(canvas);
            // The two restores undo saveLayerAlpha first, compositing the faded row, then the
            // translate.
            canvas.restore();
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning false lets a disabled or empty wheel pass touches on to other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap in progress.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = y;
                if (getParent() != null) {
                    // Stops scrolling parents from taking the vertical drag as their own.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a fast enough ACTION_UP flings; a slow release or ACTION_CANCEL snaps at
                // once.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    justifying = false;
                    lastScrollerY = 0;
                    // Starts at 0 with wide bounds; computeScroll feeds the position changes into
                    // doScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 按 delta 像素滚动，跨过半个条目高度就换当前条目
     */
    private void doScroll(int delta) {
        // Uses a 40 dp row until the height has been measured.
        int itemH = itemHeight > 0 ? itemHeight : dp(40);
        scrollingOffset += delta;
        int count = scrollingOffset / itemH;
        int remainder = scrollingOffset % itemH;
        // Rounds to the nearest row: itemH 48, offset 30 gives remainder 30 > 24, so one row down
        // is crossed, pos becomes currentItem - 1 and the offset becomes -18.
        if (Math.abs(remainder) > itemH / 2) {
            count += remainder > 0 ? 1 : -1;
        }
        int itemsCount = getItemsCount();
        int pos = currentItem - count;
        if (cyclic && itemsCount > 0) {
            pos = ((pos % itemsCount) + itemsCount) % itemsCount;
        } else if (pos < 0) {
            // At an end of a non-cyclic list, count is cut to the rows actually crossed so the
            // offset below stays consistent.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        // A listener run by setCurrentItem may reset scrollingOffset, e.g. through setViewAdapter,
        // so the value is taken first.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemH;
        if (!cyclic) {
            // 两端最多拉出半个条目
            if (currentItem == 0 && scrollingOffset > itemH / 2) {
                // E.g. itemH 48 at item 0 and an offset of 40: held at 24.
                scrollingOffset = itemH / 2;
            } else if (currentItem == itemsCount - 1 && scrollingOffset < -itemH / 2) {
                scrollingOffset = -itemH / 2;
            }
        }
        invalidate();
    }

    /**
     * 把偏移动画回 0，使当前条目对齐中线
     */
    private void justify() {
        // With nothing to snap, only a redraw is needed.
        if (scrollingOffset == 0) {
            invalidate();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Animates from 0 to -scrollingOffset, e.g. offset 18 gives 0 to -18 over 200 ms; the
        // deltas bring the offset back to 0.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // The Scroller reports positions, and doScroll expects the change since the last
            // frame.
            int delta = currY - lastScrollerY;
            lastScrollerY = currY;
            if (delta != 0) {
                doScroll(delta);
                int last = getItemsCount() - 1;
                // 非循环模式滑到两端时停止惯性滚动
                if (!justifying && !cyclic && ((delta > 0 && currentItem == 0) || (delta < 0 && currentItem == last))) {
                    scroller.forceFinished(true);
                }
            }
            if (scroller.isFinished()) {
                // A finished fling is followed by a snap; a finished snap sets the offset to
                // exactly 0.
                if (!justifying) {
                    justify();
                } else {
                    justifying = false;
                    scrollingOffset = 0;
                    invalidate();
                }
            } else {
                // Asks for the next frame, which calls computeScroll again.
                postInvalidateOnAnimation();
            }
        }
    }
}
