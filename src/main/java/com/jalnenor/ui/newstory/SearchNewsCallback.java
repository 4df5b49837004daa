/*
 * Handles a news search reply for SchoolNewsSearchActivity. With flag "0" and items, it appends
 * them after a load-more, or fills an empty list for a fresh search, then binds the adapter and
 * closes the dialog. No items, another flag or a network failure each show a toast and call
 * owner.stopLoading.
 */
package com.jalnenor.ui.newstory;

import android.view.View;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.util.SchoolNewsParser;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class SearchNewsCallback extends DecryptResponseHandler {
	final SchoolNewsSearchActivity owner;
	SearchNewsCallback(SchoolNewsSearchActivity owner) {
		this.owner=owner;
	}
	@Override
	public void success(String message, String flag) {
		super.success(message, flag);
		if (flag.equals("0")) {
			owner.newsMessage = SchoolNewsParser.parseNewsList(message,true);
			owner.currentPage = owner.newsMessage.getCurrentNum();
			ArrayList<SchoolNewsInfo> schoolNewsInfoList = owner.newsMessage.getNewsInfoList();
			if (null != schoolNewsInfoList && schoolNewsInfoList.size() > 0) {

				if (owner.loadingMore) { // 底部上拉加载
					owner.loadingMore = false;
					owner.refreshView.onFooterRefreshComplete();
					owner.newsList.addAll(schoolNewsInfoList);
				}

				// For a fresh search SearchClickListener has emptied newsList, so unless
				// loadingMore is set, page 1 is copied in here.
				if (owner.newsList.size() <= 0) {
					owner.newsList.addAll(schoolNewsInfoList);
				}

				owner.refreshView.setVisibility(View.VISIBLE);

				owner.adapter.setNewsList(owner.newsList);
				// setAdapter runs on every page, not only the first.
				owner.listView.setAdapter(owner.adapter);
				DialogManager.getInstance().dismissAll();

			} else {
				owner.showToast("还没有发布哦，看看其他的吧！");
				owner.stopLoading();
			}
		} else {
			owner.showToast("网络不给力，稍后再试！");
			owner.stopLoading();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		owner.showToast("网络不给力，稍后再试！");
		owner.stopLoading();
		DebugLog.error("shz", "SchoolNewsFragment-onFailure content = " + content);
	}
}
