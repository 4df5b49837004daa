/*
 * Applies one page of a shop's comment list to the comment screen. Each response, success or
 * failure, first closes the loading dialog if one was flagged and stops the refresh and load-more
 * animations. On code "0" the page is parsed into a ShopComment. Page 1 replaces the accumulated
 * comments, while later pages append. Footer and load-more state follow currentPage against
 * totalPages. A failure disables load-more and shows a network toast.
 */
package com.jalnenor.ui.business.into;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.bean.business.ShopComment;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class CommentListCallback implements ResultCallback {
	final IntoBusinessCommentActivity activity;

	CommentListCallback(IntoBusinessCommentActivity commentActivity) {
		activity = commentActivity;
	}

	@Override
	public void success(String code, String result) {
		ShopComment shopComment = null;
		DebugLog.info("IntoBusinessCommentActivity", result);
		// showLoading is cleared right after, so the dialogs are dismissed only for a load that
		// set the flag.
		if (activity.showLoading) {
			DialogManager.getInstance().dismissAll();
		}
		activity.showLoading = false;
		activity.refreshView.stopRefresh();
		activity.refreshView.stopLoadMore();
		if (code.equals("0")) {
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.refreshView.setEnablePullTorefresh(true);
			activity.refreshView.setFooterViewVisable(false);
			try {
				ShopCommentToken token = new ShopCommentToken(
						CommentListCallback.this);
				shopComment = new Gson().fromJson(result, token.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// A syntax error leaves shopComment null; the animations are already stopped, but the
			// list and adapter stay unchanged.
			if (shopComment == null) {
				return;
			}
			activity.loadedComments = shopComment.getList();
			activity.totalPages = shopComment.getTotalpage();
			DebugLog.info("IntoBusinessCommentActivity", "点评列表最大页"
					+ activity.totalPages);
			// Page 1 clears the list so a reload does not duplicate entries that are already
			// shown.
			if (activity.currentPage == 1) {
				activity.comments.clear();
			}
			// Example: with totalPages 3, a non-empty page 3 turns load-more off, while page 2
			// leaves it on. An empty page takes the else branch here, and the check below then
			// turns load-more off again.
			if ((activity.currentPage == activity.totalPages)
					&& (activity.loadedComments.size() != 0)) {
				activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
				activity.refreshView.setFooterViewVisable(false);
				activity.refreshView.setEnablePullLoadMoreDataStatus(false);
				activity.refreshView.setEnablePullTorefresh(true);
			} else {
				activity.refreshView.setFooterViewVisable(true);
				activity.refreshView.setEnablePullLoadMoreDataStatus(true);
			}
			if (activity.loadedComments.size() == 0) {
				activity.refreshView.setEnablePullLoadMoreDataStatus(false);
				activity.refreshView.setFooterViewVisable(false);
				activity.showToast("暂无数据!");
			}
			DebugLog.info("IntoBusinessCommentActivity", "当前评论"
					+ activity.loadedComments.size());
			// Appending after the optional clear keeps earlier pages in order, and
			// notifyDataSetChanged redraws the adapter from comments.
			activity.comments.addAll(activity.loadedComments);
			DebugLog.info("IntoBusinessCommentActivity", "评论"
					+ activity.comments.size());
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void fail() {
		if (activity.showLoading) {
			DialogManager.getInstance().dismissAll();
		}
		activity.showLoading = false;
		activity.refreshView.stopRefresh();
		activity.refreshView.stopLoadMore();
		activity.refreshView.setVisibility(View.VISIBLE);
		activity.refreshView.setEnablePullTorefresh(true);
		activity.refreshView.setEnablePullLoadMoreDataStatus(false);
		activity.refreshView.setFooterViewVisable(false);
		activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
	}
}
