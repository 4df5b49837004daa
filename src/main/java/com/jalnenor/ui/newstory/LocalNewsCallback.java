package com.jalnenor.ui.newstory;

import android.view.View;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.util.SchoolNewsParser;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

/**
 * Handles area news replies. Only flag "0" is parsed; any other flag only ends the loading state.
 */
class LocalNewsCallback extends DecryptResponseHandler {
	final LocalNewsFragment owner;
	LocalNewsCallback(LocalNewsFragment owner) {
		this.owner=owner;
	}
	@Override
	public void success(String message, String flag) {
		super.success(message, flag);
		DebugLog.error("shz", "LocalNewsFragment-success resCode = " + flag);
		DebugLog.error("shz", "LocalNewsFragment-success content = " + message);
		if (flag.equals("0")) {
			owner.newsMessage = SchoolNewsParser.parseNewsList(message, false);
			// Tracking the server's page number makes the next footer pull ask for the page after
			// this one.
			owner.currentPage = owner.newsMessage.getCurrentNum();
			ArrayList<SchoolNewsInfo> schoolNewsInfoList = owner.newsMessage.getNewsInfoList();
			if (null != schoolNewsInfoList && schoolNewsInfoList.size() > 0) {

				// A header refresh replaces the whole list with page 1.
				if (owner.headerLoading) { // 头部下拉刷新
					owner.headerLoading = false;
					owner.refreshView.onHeaderRefreshComplete();
					owner.newsList.clear();
					owner.newsList.addAll(schoolNewsInfoList);
				}

				// A footer load appends the new page after the entries already shown.
				if (owner.footerLoading) { // 底部下拉刷新
					owner.footerLoading = false;
					owner.refreshView.onFooterRefreshComplete();
					owner.newsList.addAll(schoolNewsInfoList);
				}

				// A first load sets neither flag, so results fill the list only when it is empty.
				// A repeated page-1 reply is therefore not added twice.
				if (owner.newsList.size() <= 0) {
					owner.newsList.addAll(schoolNewsInfoList);
				}
				owner.noDataLayout.setVisibility(View.GONE);
				owner.refreshView.setVisibility(View.VISIBLE);

				owner.adapter.setNewsList(owner.newsList);
				// Set once; a later page only refreshes the list, which keeps its scroll position.
				if (owner.listView.getAdapter() == null) {
					owner.listView.setAdapter(owner.adapter);
				} else {
					owner.adapter.notifyDataSetChanged();
				}
				DialogManager.getInstance().dismissAll();

			} else {
				// An empty page stops both spinners but keeps existing items. The no-data view
				// appears only when nothing has ever loaded.
				stopLoading();
				if (owner.newsList.size() <= 0) {
					owner.noDataLayout.setVisibility(View.VISIBLE);
					owner.refreshView.setVisibility(View.GONE);
				}
			}
		} else {
			// A refused footer page is asked for again by the next pull.
			if (owner.footerLoading) {
				owner.currentPage--;
			}
			stopLoading();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed footer page is asked for again by the next pull.
		if (owner.footerLoading) {
			owner.currentPage--;
		}
		stopLoading();
		if (owner.newsList.size() <= 0) {
			owner.noDataLayout.setVisibility(View.VISIBLE);
			owner.refreshView.setVisibility(View.GONE);
		}
		DebugLog.error("shz", "LocalNewsFragment-onFailure content = " + content);
		// A hidden tab fails without a toast because visible is false.
		if (owner.visible)
			Toast.makeText(owner.getActivity(), "网络堵车，获取数据失败，请重试!",
					Toast.LENGTH_SHORT).show();
	}

	/** Clears whichever loading flag is set, completing its spinner, and closes the dialog. */
	private void stopLoading() {
		if (owner.headerLoading) {
			owner.headerLoading = false;
			owner.refreshView.onHeaderRefreshComplete();
		}
		if (owner.footerLoading) {
			owner.footerLoading = false;
			owner.refreshView.onFooterRefreshComplete();
		}
		DialogManager.getInstance().dismissAll();
	}
}
