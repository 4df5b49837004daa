/*
 * Vertical layout that turns over-scroll at the ends of its content into pull-to-refresh and
 * pull-to-load-more gestures. All movement comes from one value, the header's top margin: it rests
 * at minus the header height, rises toward 0 as the user drags down, and falls toward minus
 * header-plus-footer height as the user drags up, which shifts the content and footer up with it.
 * onInterceptTouchEvent decides the drag direction and takes over the gesture, onTouchEvent moves
 * the margin and updates the labels, and on release the matching listener fires, with the end held
 * open until the caller invokes the matching complete method.
 */
package com.jalnenor.ui.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 上下拉刷新控件：竖直的 LinearLayout，头部（下拉刷新）与尾部（上拉加载更多）由代码生成，
 * 布局中的第一个子 View（列表或 ScrollView）为内容。下拉到头部完全露出后松开调用
 * OnHeaderRefreshListener，上拉到尾部完全露出后松开调用 OnFooterRefreshListener；
 * 加载结束后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收回。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Header and footer each step through these states; REFRESHING blocks any new pull until the
     * complete method resets it.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Values for pullState, chosen once per gesture by isRefreshViewScroll.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /** 拖动距离与头部位移之比 **/
    private static final float PULL_RESISTANCE = 0.5f;

    private View headerView;
    private View footerView;
    private TextView headerTextView;
    private TextView footerTextView;
    private TextView headerUpdateTextView;
    private ProgressBar headerProgressBar;
    private ProgressBar footerProgressBar;
    private int headerViewHeight;
    private int footerViewHeight;

    private View contentView;

    /**
     * Raw screen y of the last processed event; drag deltas are measured from it.
     */
    private int lastMotionY;
    private int touchSlop;
    private int headerState = PULL_TO_REFRESH;
    private int footerState = PULL_TO_REFRESH;
    /** 当前拖动方向，-1 表示尚未确定 **/
    private int pullState = -1;

    /** 是否允许下拉刷新 **/
    private boolean enablePullTorefresh = true;
    /** 是否允许上拉加载更多 **/
    private boolean enablePullLoadMoreDataStatus = true;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Heights are fixed in code; at density 2 the header is 120 px and the footer 100 px, the
        // figures used in the examples below.
        headerViewHeight = dp(60);
        footerViewHeight = dp(50);

        LinearLayout header = createBar();
        headerProgressBar = new ProgressBar(getContext());
        headerProgressBar.setVisibility(View.GONE);
        header.addView(headerProgressBar, new LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerTextView = new TextView(getContext());
        headerTextView.setText("下拉刷新");
        texts.addView(headerTextView);
        headerUpdateTextView = new TextView(getContext());
        headerUpdateTextView.setVisibility(View.GONE);
        texts.addView(headerUpdateTextView);
        header.addView(texts);
        headerView = header;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
        // 头部初始在控件上沿之外
        params.topMargin = -headerViewHeight;
        // Index 0 puts the header above any inflated children, so the content lands at index 1 and
        // the footer, appended later, comes last.
        addView(headerView, 0, params);
    }

    private LinearLayout createBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    /**
     * The cast truncates, so 60 dp at density 1.5 gives 90 px and 25 dp at 1.5 gives 37 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the inflated children are added, so the footer is appended after the content
        // view.
        addFooterView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 由代码创建时没有 onFinishInflate
        addFooterView();
    }

    /**
     * Guarded by the null check because both lifecycle hooks and setFooterViewVisable call it;
     * only the first call builds the footer.
     */
    private void addFooterView() {
        if (footerView != null) {
            return;
        }
        LinearLayout footer = createBar();
        footerProgressBar = new ProgressBar(getContext());
        footerProgressBar.setVisibility(View.GONE);
        footer.addView(footerProgressBar, new LayoutParams(dp(24), dp(24)));
        footerTextView = new TextView(getContext());
        footerTextView.setText("上拉加载更多");
        footer.addView(footerTextView);
        footerView = footer;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));
        // Three children means header, content and footer; with no content child contentView stays
        // null and both edge checks report true, so any large enough drag pulls.
        if (getChildCount() > 2) {
            contentView = getChildAt(1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                pullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshViewScroll(y - lastMotionY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                pullState = -1;
                // Claiming the down event keeps later moves coming here when no child consumed the
                // press.
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                // 内容没有接收按下事件时，拖动直接到这里，先判断方向
                if (pullState == -1 && !isRefreshViewScroll(deltaY)) {
                    return true;
                }
                // Direction is fixed for the whole gesture; each move shifts the margin by half
                // the finger delta.
                if (pullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (pullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // Resetting the anchor makes every later delta incremental, so each move adds only
                // its own step.
                lastMotionY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_DOWN_STATE) {
                    // Example at density 2: the margin starts at -120, so a 240 px drag down
                    // reaches 0 and releasing starts the refresh; a shorter drag snaps back to
                    // -120.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    // The footer counts as fully shown once the margin reaches -220, which is a
                    // 200 px drag up from rest.
                    if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                }
                // Cleared so a release without a chosen direction, or the next gesture, starts
                // undecided.
                pullState = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 是否由本控件处理这次拖动
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // No new gesture is taken while either end is refreshing, which keeps the pinned margin in
        // place.
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }
        // Moves shorter than the system touch slop are left to the child so taps and small scrolls
        // still work.
        if (Math.abs(deltaY) < touchSlop) {
            return false;
        }
        if (deltaY > 0 && enablePullTorefresh && isContentAtTop()) {
            pullState = PULL_DOWN_STATE;
            return true;
        }
        // A hidden or missing footer disables pulling up even if loading more is enabled.
        if (deltaY < 0 && enablePullLoadMoreDataStatus && footerView != null
                && footerView.getVisibility() == View.VISIBLE && isContentAtBottom()) {
            pullState = PULL_UP_STATE;
            return true;
        }
        return false;
    }

    private boolean isContentAtTop() {
        if (contentView instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) contentView;
            // An empty list has no child here and counts as being at the top.
            View child = list.getChildAt(0);
            if (child == null) {
                return true;
            }
            // Requires the first item to be showing with its top not above the top padding, so a
            // list scrolled by part of its first row is not at the top.
            return list.getFirstVisiblePosition() == 0 && child.getTop() >= list.getPaddingTop();
        }
        if (contentView instanceof ScrollView) {
            return contentView.getScrollY() <= 0;
        }
        return true;
    }

    private boolean isContentAtBottom() {
        if (contentView instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) contentView;
            View child = list.getChildAt(list.getChildCount() - 1);
            if (child == null) {
                return true;
            }
            // Mirror of the top check: the last adapter item must be visible with its bottom
            // inside the bottom padding.
            return list.getLastVisiblePosition() == list.getCount() - 1
                    && child.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        if (contentView instanceof ScrollView) {
            View child = ((ScrollView) contentView).getChildAt(0);
            // At the bottom when the scroll child's measured height fits in the viewport height
            // plus the current scroll offset.
            return child == null || child.getMeasuredHeight() <= contentView.getHeight() + contentView.getScrollY();
        }
        return true;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Label and state change only when the margin crosses 0, not on every move.
        if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerTextView.setText("松开刷新");
            headerState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && headerState != PULL_TO_REFRESH) {
            headerTextView.setText("下拉刷新");
            headerState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The same threshold as the release check in onTouchEvent, so the label matches what
        // releasing will do.
        if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight
                && footerState != RELEASE_TO_REFRESH) {
            footerTextView.setText("松开加载更多");
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight
                && footerState != PULL_TO_REFRESH) {
            footerTextView.setText("上拉加载更多");
            footerState = PULL_TO_REFRESH;
        }
    }

    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Half-strength movement; the int cast truncates, so a 3 px move from -120 gives -118.5
        // and stores -118.
        float newTopMargin = params.topMargin + deltaY * PULL_RESISTANCE;
        // 下拉时头部不离开上沿太远，上拉时不超过尾部高度
        if (deltaY > 0 && pullState == PULL_UP_STATE && newTopMargin > -headerViewHeight) {
            newTopMargin = -headerViewHeight;
        }
        if (deltaY < 0 && pullState == PULL_DOWN_STATE && newTopMargin < -headerViewHeight) {
            newTopMargin = -headerViewHeight;
        }
        params.topMargin = (int) newTopMargin;
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /**
     * Pins the margin at 0 so the header stays fully shown; the listener is called synchronously,
     * and the state stays REFRESHING until onHeaderRefreshComplete.
     */
    private void headerRefreshing() {
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerProgressBar.setVisibility(View.VISIBLE);
        headerTextView.setText("正在刷新...");
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        footerState = REFRESHING;
        // Holds the margin at minus header plus footer height, e.g. -220 px, so the footer stays
        // visible while loading.
        setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
        footerProgressBar.setVisibility(View.VISIBLE);
        footerTextView.setText("正在加载...");
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * 下拉刷新结束，收回头部
     */
    public void onHeaderRefreshComplete() {
        // Works at any time; calling it while no refresh is running just returns the header to
        // rest.
        setHeaderTopMargin(-headerViewHeight);
        headerProgressBar.setVisibility(View.GONE);
        headerTextView.setText("下拉刷新");
        headerState = PULL_TO_REFRESH;
    }

    /**
     * 下拉刷新结束，并显示最后更新时间
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /**
     * 设置头部显示的最后更新时间，null 时隐藏
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerUpdateTextView.setVisibility(View.VISIBLE);
            headerUpdateTextView.setText(lastUpdated);
        } else {
            headerUpdateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多结束，收回尾部
     */
    public void onFooterRefreshComplete() {
        // The footer may not exist yet if this runs before the view is inflated or attached, hence
        // the null check below.
        setHeaderTopMargin(-headerViewHeight);
        if (footerView != null) {
            footerProgressBar.setVisibility(View.GONE);
            footerTextView.setText("上拉加载更多");
        }
        footerState = PULL_TO_REFRESH;
    }

    /** 同 onHeaderRefreshComplete **/
    public void onRefreshComplete() {
        onHeaderRefreshComplete();
    }

    /** 同 onHeaderRefreshComplete **/
    public void stopRefresh() {
        onHeaderRefreshComplete();
    }

    /** 同 onHeaderRefreshComplete **/
    public void stopHeaderRefresh() {
        onHeaderRefreshComplete();
    }

    /** 同 onHeaderRefreshComplete **/
    public void completeRefresh() {
        onHeaderRefreshComplete();
    }

    /** 同 onFooterRefreshComplete **/
    public void onLoadMoreComplete() {
        onFooterRefreshComplete();
    }

    /** 同 onFooterRefreshComplete **/
    public void stopLoadMore() {
        onFooterRefreshComplete();
    }

    /** 同 onFooterRefreshComplete **/
    public void stopFooterRefresh() {
        onFooterRefreshComplete();
    }

    /** 同 onFooterRefreshComplete **/
    public void completeLoadMore() {
        onFooterRefreshComplete();
    }

    /**
     * 是否允许下拉刷新
     */
    public void setEnablePullTorefresh(boolean enable) {
        enablePullTorefresh = enable;
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        enablePullLoadMoreDataStatus = enable;
    }

    /**
     * 显示或隐藏尾部（隐藏后不能上拉加载）
     */
    public void setFooterViewVisable(boolean visible) {
        // Builds the footer first so this can be called before attach.
        addFooterView();
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        onHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        onFooterRefreshListener = footerRefreshListener;
    }

    /**
     * 下拉刷新监听
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * 上拉加载更多监听
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
