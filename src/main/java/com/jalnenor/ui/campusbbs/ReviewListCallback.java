/*
 * Handles one page of hall reviews for DiscussActivity. A JSON body is parsed into a page object,
 * and its total page count goes into totalPages. When currentPage is 1 the shared comments list is
 * cleared first. Each page's items are then appended and the list is handed to the adapter. The
 * footer and load-more states depend on whether currentPage is the last page or the page is empty.
 * Every reply clears firstLoad, so only the first request's loading dialog is dismissed here.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallReviewListDate;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class ReviewListCallback extends DecryptResponseHandler
{
	final DiscussActivity activity;


	ReviewListCallback(DiscussActivity discussactivity)
	{
		this.activity = discussactivity;
	}

	@Override
	public void success(String content, String code)
	{
		super.success(content, code);
		if (activity.firstLoad)
		{
			DialogManager.getInstance().dismissAll();
		}
		// The status code is not checked here; only the body decides.
		if (CommonUtils.isBlank(content) || !JsonUtils.isJson(content))
		{
			activity.firstLoad = false;
			activity.refreshView.stopRefresh();
			activity.refreshView.stopLoadMore();
			activity.showToast("\u6570\u636E\u83B7\u53D6\u5931\u8D25");
			return;
		} else
		{
			activity.firstLoad = false;
			activity.refreshView.stopRefresh();
			activity.refreshView.stopLoadMore();
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.refreshView.setEnablePullTorefresh(true);
			activity.refreshView.setFooterViewVisable(false);
			Gson gson = new Gson();
			HallReviewListDate hallreviewlistdate;
			try
			{
				hallreviewlistdate = (HallReviewListDate)gson.fromJson(content, new ReviewListTypeToken(this).getType()
)
;
			}
			catch (Exception d) {
				// If parsing fails, hallreviewlistdate stays null. The method then returns with
				// the spinners already stopped, and it shows no toast and leaves the list
				// unchanged.
				hallreviewlistdate = null;
			}
			if (hallreviewlistdate != null)
			{
				activity.totalPages = Integer.parseInt(hallreviewlistdate.getTotalpage());
				if (activity.currentPage == 1)
					activity.comments.clear();
				// Example: with totalpage "4", currentPage 4 turns load-more off and shows the end
				// toast, while pages 1 to 3 keep the footer visible.
				if (activity.currentPage == Integer.parseInt(hallreviewlistdate.getTotalpage()))
				{
					activity.refreshView.setEnablePullLoadMoreDataStatus(false);
					activity.refreshView.setFooterViewVisable(false);
					activity.showToast("\u5DF2\u52A0\u8F7D\u5B8C\u6240\u6709\u6570\u636E\uFF0C\u5C3D\u60C5\u56F4\u89C2\u5427(^_^)");
				} else
				{
					activity.refreshView.setFooterViewVisable(true);
					activity.refreshView.setEnablePullLoadMoreDataStatus(true);
				}
				// An empty page turns load-more off even when more pages were reported, overriding
				// the branch above.
				if (hallreviewlistdate.getList().size() == 0)
				{
					activity.refreshView.setEnablePullLoadMoreDataStatus(false);
					activity.refreshView.setFooterViewVisable(false);
					activity.showToast("\u6682\u65E0\u6570\u636E!");
				}
				DebugLog.info("success", hallreviewlistdate.getList().size());
				activity.comments.addAll(hallreviewlistdate.getList());
				activity.adapter.setItems(activity.comments);
				activity.adapter.notifyDataSetChanged();
				return;
			} else
			{
				return;
			}
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content)
	{
		super.onFailure(throwable, content);
		if (activity.firstLoad)
		{
			DialogManager.getInstance().dismissAll();
		}
		activity.firstLoad = false;
		activity.refreshView.stopRefresh();
		activity.refreshView.stopLoadMore();
		activity.refreshView.setVisibility(View.VISIBLE);
		activity.refreshView.setEnablePullTorefresh(true);
		// On failure, load-more is always turned off and the footer hidden, while pull-to-refresh
		// stays on.
		activity.refreshView.setEnablePullLoadMoreDataStatus(false);
		activity.refreshView.setFooterViewVisable(false);
		activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
	}
}
