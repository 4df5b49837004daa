/*
 * Re-exposes the base pull-to-refresh view with listener types that receive this subclass. Each
 * setter wraps the caller's listener in a small adapter and registers the adapter with the base
 * class. When the base fires, the adapter drops the base-typed view it was given and passes its
 * stored owner, so callers get this package's type without casting.
 */
package com.jalnenor.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 校园/首页用的下拉刷新控件：与 ui.business.view.PullToRefreshView 相同的头部、尾部与拖动处理，
 * 监听器接口以本类为参数：下拉松开调用 OnRefreshListener.onRefresh，上拉松开调用
 * OnFooterRefreshListener.onFooterRefresh。
 */
public class PullToRefreshView extends com.jalnenor.ui.business.view.PullToRefreshView {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置下拉刷新监听
     */
    public void setOnHeaderRefreshListener(OnRefreshListener listener) {
        // A null listener is passed through as null rather than wrapped, which clears the base
        // registration.
        super.setOnHeaderRefreshListener(listener == null ? null : new HeaderListenerAdapter(this, listener));
    }

    /**
     * 设置上拉加载更多监听
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        super.setOnFooterRefreshListener(listener == null ? null : new FooterListenerAdapter(this, listener));
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView view);
    }

    /**
     * 上拉加载更多监听
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Pairs the view with the caller's listener; each setter call makes a new adapter.
     */
    private static final class HeaderListenerAdapter
            implements com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener {
        private final PullToRefreshView owner;
        private final OnRefreshListener listener;

        HeaderListenerAdapter(PullToRefreshView owner, OnRefreshListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onHeaderRefresh(com.jalnenor.ui.business.view.PullToRefreshView view) {
            // The base-typed argument is unused; the stored owner is passed instead.
            listener.onRefresh(owner);
        }
    }

    private static final class FooterListenerAdapter
            implements com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener {
        private final PullToRefreshView owner;
        private final OnFooterRefreshListener listener;

        FooterListenerAdapter(PullToRefreshView owner, OnFooterRefreshListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onFooterRefresh(com.jalnenor.ui.business.view.PullToRefreshView view) {
            // Forwards to the footer listener with owner, the same way as the header adapter.
            listener.onFooterRefresh(owner);
        }
    }
}
