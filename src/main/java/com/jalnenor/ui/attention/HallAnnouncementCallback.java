/*
 * Handles one page of hall announcements for a CampusGroup. A reply with type "0" and JSON content
 * is parsed into a page. Its items are marked with setExit(true), items flagged IS_TOP "1" are
 * moved forward, and the page is appended to the group's shared announcements list. The
 * pull-to-refresh view is then reset and the list view gets the new adapter. A reply for the last
 * page turns load-more off, and a failed request shows a network toast.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.bean.Attention.HallAnnouncementBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.attention.adapter.AnnouncementAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.List;

class HallAnnouncementCallback extends DecryptResponseHandler {

    /**
     * The page this request asked for; 1 restarts the list, and comparing it with the total page
     * count decides when load-more stops.
     */
    final int pageIndex;
    final CampusGroup campusGroup;

    HallAnnouncementCallback(CampusGroup campusGroup, int pageIndex) {
        this.campusGroup = campusGroup;
        this.pageIndex = pageIndex;
    }

    @Override
    public void success(String content, String type) {
        super.success(content, type);
        DebugLog.info("CampusYingytActivity", "HallAnnouncement---><><" + content);

        if (!CommonUtils.isBlank(type) && type.equals("0")
                && !CommonUtils.isBlank(content)
                && JsonUtils.isJson(content)) {
            Gson gson = new Gson();

            HallAnnouncementBean.Data data = gson.fromJson(content,
                    new HallAnnouncementTypeToken(this).getType());
            List<HallAnnouncement> listData = data.getList();
            // Totalpage arrives as a string and is parsed here; a non-numeric value would throw
            // NumberFormatException.
            campusGroup.totalPages = Integer.parseInt(data.getTotalpage());
            // A new adapter is built for every reply over every page loaded so far; page 1 starts
            // the list again.
            if (pageIndex == 1) {
                campusGroup.announcements.clear();
            }
            // The adapter wraps the shared announcements list, so the items appended below reach
            // it with no further hand-off.
            campusGroup.announcementAdapter = new AnnouncementAdapter(campusGroup, campusGroup.announcements, campusGroup.metrics);
            for (int i = 0; i < listData.size(); i++) {
                HallAnnouncement hallAnnouncement = listData.get(i);
                hallAnnouncement.setExit(true);
                listData.set(i, hallAnnouncement);
                if (listData.get(i) != null &&
                        !CommonUtils.isBlank(listData.get(i).getIS_TOP()) &&
                        listData.get(i).getIS_TOP().equals("1")) {
                    // A top item is moved from index i to the front; for example, for [a, b, c]
                    // with c on top, i = 2 gives [c, a, b].
                    listData.add(0, listData.remove(i));
                }
            }
            // The page is appended after earlier pages, so top items lead only within this page,
            // except on page 1, where the list was cleared.
            campusGroup.announcements.addAll(listData);
            // Both completions are signalled because this reply may answer either a pull-down
            // refresh or a load-more.
            campusGroup.pullToRefresh.onHeaderRefreshComplete();
            campusGroup.pullToRefresh.onFooterRefreshComplete();
            campusGroup.pullToRefresh.setVisibility(View.VISIBLE);
            campusGroup.pullToRefresh.setEnablePullTorefresh(true);
            campusGroup.pullToRefresh.setFooterViewVisable(false);
            // For example, with totalPages 3, the reply for page 3 turns load-more off and shows
            // the all-loaded toast.
            if (pageIndex == campusGroup.totalPages) {
                campusGroup.pullToRefresh.setEnablePullLoadMoreDataStatus(false);
                campusGroup.pullToRefresh.setFooterViewVisable(false);
                campusGroup.showToast("已加载完所有数据，尽情围观吧(^_^)");
            }
            DialogManager.getInstance().dismissAll();
            campusGroup.listView.setAdapter(campusGroup.announcementAdapter);
            // The adapter was just rebuilt, so its animation views, image flag and user id are set
            // again.
            campusGroup.announcementAdapter.setAnimationViews(campusGroup.headImage, campusGroup.rootLayout);
            campusGroup.announcementAdapter.setCanShowImage(campusGroup.isOut);
            UserMessage userMessage = campusGroup.baseApplication.getUserMessage(campusGroup);
            if (userMessage != null) {
                campusGroup.announcementAdapter.setUserId(Integer.parseInt(userMessage.getUid()));
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
