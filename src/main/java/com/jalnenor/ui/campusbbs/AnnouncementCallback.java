/*
 * Handles the server reply for one page of hall announcements and writes the result into the
 * owning CampusYingytActivity's shared fields. A reply is used only when the code is "0" and the
 * body is JSON. It is parsed into a page object whose list replaces announcements and whose total
 * page count replaces pageCount. Page 1 clears the accumulated moreAnnouncements list and builds a
 * new adapter over it, while later pages append to that list and reuse the adapter. The refresh
 * view's pull and footer states depend on whether this page is the last one. A network failure
 * stops the refresh spinners and shows a toast.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.bean.Attention.HallAnnouncementBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.campusbbs.hall.HallAnnouncementAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class AnnouncementCallback extends DecryptResponseHandler
{
	final CampusYingytActivity activity;
	/**
	 * The page number this reply answers. A value of 1 means a fresh load, which resets
	 * moreAnnouncements and builds a new adapter.
	 */
	final int page;


	AnnouncementCallback(CampusYingytActivity activity, int page)
	{
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void success(String content, String code)
	{
		super.success(content, code);
		DebugLog.info("CampusYingytActivity", (new StringBuilder("HallAnnouncement--->")).append("<><").append(content).toString());
		// Any other code, or a blank or non-JSON body, returns without touching the views, so the
		// refresh spinners are not stopped.
		if (!CommonUtils.isBlank(code) && code.equals("0") && !CommonUtils.isBlank(content) && JsonUtils.isJson(content))
		{
			HallAnnouncementBean.Data data = (HallAnnouncementBean.Data)(new Gson()).fromJson(content, new AnnouncementTypeToken(this).getType()
);
			activity.announcements = data.getList();
			// Integer.parseInt throws if totalpage is missing or not numeric, and nothing here
			// catches it.
			activity.pageCount = Integer.parseInt(data.getTotalpage());


			if (page == 1)
				activity.moreAnnouncements.clear();
			for (int j = 0; j < activity.announcements.size(); j++)
			{
				HallAnnouncement hallannouncement = activity.announcements.get(j);
				hallannouncement.setExit(true);
				activity.announcements.set(j, hallannouncement);
				// a pinned announcement is moved into the first slot
				if (activity.announcements.get(j) != null && !CommonUtils.isBlank(activity.announcements.get(j).getIS_TOP()) && activity.announcements.get(j).getIS_TOP().equals("1"))
					activity.announcements.add(0, activity.announcements.remove(j));
			}

			activity.refreshView.stopRefresh();
			activity.refreshView.stopLoadMore();
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.refreshView.setEnablePullTorefresh(true);
			activity.refreshView.setFooterViewVisable(false);
			// Example: with pageCount 3, page 3 with items turns load-more off and shows the
			// end-of-data toast. Pages 1 and 2, or an empty page 3, show the footer and keep
			// load-more on.
			if (page == activity.pageCount && activity.announcements.size() != 0)
			{
				activity.refreshView.setEnablePullLoadMoreDataStatus(false);
				activity.refreshView.setFooterViewVisable(false);
				activity.refreshView.setEnablePullTorefresh(true);
				activity.showToast("\u5DF2\u52A0\u8F7D\u5B8C\u6240\u6709\u6570\u636E\uFF0C\u5C3D\u60C5\u56F4\u89C2\u5427(^_^)");
			} else
			{
				activity.refreshView.setFooterViewVisable(true);
				activity.refreshView.setEnablePullLoadMoreDataStatus(true);
				activity.refreshView.setEnablePullTorefresh(true);
			}
			// This runs after the pinned reordering, so the page's items keep that order in the
			// shared list.
			activity.moreAnnouncements.addAll(activity.announcements);
			if (page == 1)
			{
				// Only page 1 builds an adapter over moreAnnouncements. Later pages rely on the
				// existing adapter and on the notifyDataSetChanged call at the end.
				activity.campusAdapter = new HallAnnouncementAdapter(activity.getSelfActivity(), activity.moreAnnouncements, activity.metrics);
				activity.listView.setAdapter(activity.campusAdapter);
			}
			if (activity.announcements.size() == 0)
				activity.showToast("\u6682\u65E0\u6570\u636E!");

			DialogManager.getInstance().dismissAll();
			DebugLog.debug("CampusYingytActivity", activity.campusAdapter.getCount());
			activity.campusAdapter.setHeader(activity.headerImage, activity.overlayLayout);
			activity.campusAdapter.setExpanded(activity.isOut);
			UserMessage usermessage = activity.baseApplication.getUserMessage(activity);
			// The uid string is parsed as an int for the adapter. With no logged-in user, the
			// adapter's user id is left as it was.
			if (usermessage != null)
				activity.campusAdapter.setUserId(Integer.parseInt(usermessage.getUid()));
			DebugLog.debug("CampusYingytActivity", (new StringBuilder("\u5237\u65B0\u4E4B\u524D")).append(activity.moreAnnouncements.size()).toString());
			activity.campusAdapter.notifyDataSetChanged();
			return;
		} else
		{
			return;
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content)
	{
		super.onFailure(throwable, content);
		activity.refreshView.stopRefresh();
		activity.refreshView.stopLoadMore();
		activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
	}
}
