/*
 * Stacks pages at multiples of the view height, with page n laid out at top n × height, and pages
 * by changing scrollY. populate keeps items in step with curItem, asking the adapter to create or
 * destroy pages inside startUpdate/finishUpdate. During a drag, scrollY follows the finger but
 * stays within one page either side of curItem. On release, onTouchEvent chooses the target page
 * and smoothScrollTo animates through the Scroller. computeScroll drives each frame and posts
 * endScrollRunnable once settling ends. Saved state carries curItem and the adapter state, which
 * wait in the restored* fields until an adapter is set.
 */
package com.jalnenor.ui.login.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 竖直方向翻页的 ViewPager：页面由 {@link ViewPagerAdapter} 提供，上下拖动翻页，
 * 松手后按速度或拖动距离滚到相邻页。只保留当前页及其上下各一页。
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Scroll states: populate does nothing while the state is SETTLING.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Sorts items after each populate.
	 */
	private static final Comparator<PageItem> COMPARATOR = new ItemOrderComparator();
	private static final Interpolator INTERPOLATOR = new EaseOutQuintInterpolator();
	/**
	 * Upper bound on any settle animation, whatever its distance or speed.
	 */
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * Converted to pixels in init, e.g. density 2.0 gives a 50 px fling threshold.
	 */
	private static final int MIN_FLING_DISTANCE = 25; // dips

	/** 已实例化的页面 */
	static class PageItem {
		/**
		 * The object returned by adapter.instantiateItem for this position; it is passed back
		 * unchanged to destroyItem and isViewFromObject.
		 */
		Object object;
		int position;
	}

	/**
	 * After each populate, this holds at most three entries, for curItem-1 to curItem+1 clipped to
	 * the adapter range.
	 */
	private final ArrayList<PageItem> items = new ArrayList<PageItem>();
	private final Runnable endScrollRunnable = new ScrollSettleRunnable(this);
	private ViewPagerAdapter adapter;
	private int curItem;
	/**
	 * -1 means no restored position is waiting for an adapter.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private Scroller scroller;
	private int scrollState = SCROLL_STATE_IDLE;
	private boolean beingDragged;
	private float lastMotionY;
	private float initialMotionY;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Lets the view draw itself, so computeScroll is reached during drawing and the Scroller
		// animation advances.
		setWillNotDraw(false);
		scroller = new Scroller(context, INTERPOLATOR);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// The paging slop from ViewConfiguration is the distance a finger must move before a drag
		// starts.
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_FLING_DISTANCE * context.getResources().getDisplayMetrics().density);
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		// Destroys every page of the old adapter in one update batch, then resets to page 0 at the
		// top.
		if (this.adapter != null) {
			this.adapter.startUpdate(this);
			for (PageItem item : items) {
				this.adapter.destroyItem(this, item.position, item.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
			curItem = 0;
			scrollTo(0, 0);
		}
		this.adapter = adapter;
		if (adapter != null) {
			// A pending restored state is applied once and then cleared, so a later setAdapter
			// starts fresh.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				curItem = restoredCurItem;
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			}
			populate();
			requestLayout();
		}
	}

	public ViewPagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// No-op without an adapter or pages.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamps into range, e.g. with 5 pages, item 7 becomes 4 and -2 becomes 0.
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		curItem = item;
		populate();
		// Example: a height of 800 on item 2 gives 1600; before layout the height is 0, so this is
		// 0.
		int destY = getHeight() * item;
		if (smoothScroll) {
			smoothScrollTo(destY, 0);
		} else {
			scroller.abortAnimation();
			scrollTo(0, destY);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	void setScrollState(int newState) {
		scrollState = newState;
	}

	/**
	 * 实例化当前页及上下相邻页，销毁其余页面。
	 */
	void populate() {
		// Pages are never destroyed mid-animation; populate must run again once the state leaves
		// SETTLING.
		if (adapter == null || scrollState == SCROLL_STATE_SETTLING) {
			return;
		}
		int count = adapter.getCount();
		// Window example: with 5 pages, curItem 0 gives 0..1, curItem 4 gives 3..4, and 0 pages
		// give an empty range.
		int start = Math.max(0, curItem - 1);
		int end = Math.min(count - 1, curItem + 1);
		adapter.startUpdate(this);
		// Iterates backwards so removing by index does not skip the next entry.
		for (int i = items.size() - 1; i >= 0; i--) {
			PageItem item = items.get(i);
			if (item.position < start || item.position > end) {
				items.remove(i);
				adapter.destroyItem(this, item.position, item.object);
			}
		}
		// Creates only the missing positions; the linear scan over at most three items is cheap.
		for (int pos = start; pos <= end; pos++) {
			boolean exists = false;
			for (PageItem item : items) {
				if (item.position == pos) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				PageItem item = new PageItem();
				item.position = pos;
				item.object = adapter.instantiateItem(this, pos);
				items.add(item);
			}
		}
		Collections.sort(items, COMPARATOR);
		PageItem current = infoForPosition(curItem);
		// current is null when the window is empty, e.g. with 0 pages, and null is what
		// setPrimaryItem then gets.
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
		requestLayout();
	}

	private PageItem infoForPosition(int position) {
		for (PageItem item : items) {
			if (item.position == position) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Maps a child to its page through adapter.isViewFromObject; children that match no item get
	 * no layout.
	 */
	private PageItem infoForChild(View child) {
		for (PageItem item : items) {
			if (adapter.isViewFromObject(child, item.object)) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every visible child is measured exactly to the padded content area, so one page fills
		// one view.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current page aligned when the height changes, e.g. page 2 at a new height of
		// 1000 gives scrollY 2000.
		if (h != oldh) {
			scroller.abortAnimation();
			scrollTo(0, curItem * h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE || adapter == null) {
				continue;
			}
			PageItem item = infoForChild(child);
			if (item != null) {
				// Example: a height of 800 and position 2 give a top of paddingTop + 1600.
				int top = getPaddingTop() + height * item.position;
				child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
			}
		}
	}

	private void smoothScrollTo(int y, int velocity) {
		int sy = getScrollY();
		int dy = y - sy;
		// Already at the target: settle at once and populate now, since the state is no longer
		// SETTLING.
		if (dy == 0) {
			scroller.abortAnimation();
			setScrollState(SCROLL_STATE_IDLE);
			populate();
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		int height = Math.max(1, getHeight());
		// Example: dy 800 with height 800 gives (1 + 1) × 100 = 200 ms.
		int duration = (int) ((Math.abs(dy) / (float) height + 1) * 100);
		if (velocity != 0) {
			// With a velocity of 4000 px/s over 800 px, this gives 4 × 200 = 800, so 200 ms still
			// wins; the result is then capped at MAX_SETTLE_DURATION.
			duration = Math.min(duration, 4 * Math.round(1000 * Math.abs(dy / (float) Math.abs(velocity))));
		}
		scroller.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the Scroller's current position and schedules another frame until
		// it finishes.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			return;
		}
		// Runs once the animation is over; page changes wait for endScrollRunnable on the next
		// loop pass.
		if (scrollState == SCROLL_STATE_SETTLING) {
			// 滚动结束后再补齐页面
			post(endScrollRunnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The action mask strips the pointer index, so secondary-pointer actions are matched by
		// type.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// Up and cancel are never intercepted; they only reset the drag flag.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = initialMotionY = ev.getY();
				// A touch during settling stops the animation and becomes a drag at once, without
				// waiting for the slop.
				if (scrollState == SCROLL_STATE_SETTLING) {
					scroller.abortAnimation();
					beingDragged = true;
					setScrollState(SCROLL_STATE_DRAGGING);
				} else {
					beingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				// Past the slop, returning true sends the following events to onTouchEvent;
				// lastMotionY is reset so the first move does not jump.
				if (Math.abs(y - initialMotionY) > touchSlop) {
					beingDragged = true;
					lastMotionY = y;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		// Obtained lazily on the first event and recycled in endDrag.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int height = Math.max(1, getHeight());
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				scroller.abortAnimation();
				lastMotionY = initialMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				float y = ev.getY();
				if (!beingDragged && Math.abs(y - initialMotionY) > touchSlop) {
					beingDragged = true;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
				if (beingDragged) {
					float deltaY = lastMotionY - y;
					lastMotionY = y;
					float scrollY = getScrollY() + deltaY;
					// Clamp example: with a height of 800, curItem 1 and 3 pages, scrollY stays in
					// 0..1600; with curItem 0 it stays in 0..800.
					float top = Math.max(0, curItem - 1) * height;
					float bottom = Math.min(curItem + 1, adapter.getCount() - 1) * height;
					scrollY = Math.max(top, Math.min(bottom, scrollY));
					scrollTo(getScrollX(), (int) scrollY);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				if (beingDragged) {
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocity = (int) velocityTracker.getYVelocity();
					int totalDelta = (int) (ev.getY() - initialMotionY);
					int target = curItem;
					// A fling needs both a distance over flingDistance and a speed over
					// minimumVelocity; a positive velocity (finger moving down) selects the
					// previous page.
					if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
						target = velocity > 0 ? curItem - 1 : curItem + 1;
					} else if (Math.abs(totalDelta) > height / 2) {
						// Slow drag example: a height of 800 and a move up of 500 give totalDelta
						// -500, which is over 400, so the next page is chosen.
						target = totalDelta > 0 ? curItem - 1 : curItem + 1;
					}
					// Clamped so a fling past the first or last page settles on that page.
					target = Math.max(0, Math.min(adapter.getCount() - 1, target));
					// curItem is updated before the animation, so the populate after settling
					// builds the window around the new page.
					curItem = target;
					smoothScrollTo(target * height, velocity);
				}
				endDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					// A cancelled drag returns to the current page.
					smoothScrollTo(curItem * height, 0);
				}
				endDrag();
				break;
		}
		// Consumes every event once pages exist, so the whole gesture stays with this view.
		return true;
	}

	private void endDrag() {
		beingDragged = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter present, state is applied now and the page is jumped to without
		// animation; otherwise it waits for setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItem(ss.position, false);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	/** 保存当前页与适配器状态 */
	public static class SavedState extends View.BaseSavedState {
		/**
		 * Only position and adapterState are written to the parcel; loader is supplied when
		 * reading.
		 */
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// Falls back to this class's loader when the caller gives none.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// The read order must match writeToParcel: the int first, then the parcelable.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		/**
		 * Built through ParcelableCompat from SavedStateCreator.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
	}

}
