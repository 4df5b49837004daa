/*
 * Handles the decrypted announcement-list reply for one page. It parses the JSON into
 * HallAnnouncementBean.Data, stores the total page count on the activity and builds a fresh
 * AnnouncementAdapter from this page's list. Entries whose IS_TOP is "1" are moved to the front.
 * The refresh view is then reset, and load-more is switched off on the last page. Finally the
 * adapter gets the activity's animation views, its image flag and the logged-in user id.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.bean.Attention.HallAnnouncementBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.attention.adapter.AnnouncementAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.List;

class AnnouncementCallback extends DecryptResponseHandler {

    final CampusGroupOther activity;

    /**
     * The page number this request asked for; it is compared with pageCount to detect the last
     * page.
     */
    final int page;

    AnnouncementCallback(CampusGroupOther activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        if (JsonUtils.isValidJson(content)) {
            Gson gson = new Gson();
            HallAnnouncementBean.Data data = gson.fromJson(content, new AnnouncementDataTypeToken(this).getType());
            List<HallAnnouncement> announcements = data.getList();
            // getTotalpage returns text, so a non-numeric value makes parseInt throw
            // NumberFormatException.
            activity.pageCount = Integer.parseInt(data.getTotalpage());
            activity.announcementAdapter = new AnnouncementAdapter(activity, announcements, activity.displayMetrics);
            for (int i = 0; i < announcements.size(); i++) {
                HallAnnouncement announcement = announcements.get(i);
                announcement.setExit(true);
                announcements.set(i, announcement);
                // An IS_TOP "1" entry is moved into slot 0, ahead of the other entries.
                if (announcements.get(i) != null && !CommonUtils.isBlank(announcements.get(i).getIS_TOP()) && announcements.get(i).getIS_TOP().equals("1")) {
                    // Example: [A, B(top), C] at i = 1 becomes [B, A, C], and the loop carries on
                    // with C at i = 2.
                    announcements.add(0, announcements.remove(i));
                }
            }
            activity.refreshView.stopRefresh();
            activity.refreshView.stopLoadMore();
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.refreshView.setFooterViewVisable(false);
            // E.g. page 3 with a total page of "3" disables further load-more and shows a toast
            // saying all data has loaded.
            if (this.page == activity.pageCount) {
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
            }
            DialogManager.getInstance().dismissAll();
            activity.announcementAdapter.setAnimationViews(activity.schoolImage, activity.mainLayout);
            activity.announcementAdapter.setCanShowImage(activity.isOutside);
            UserMessage userMessage = activity.baseApplication.getUserMessage(activity);
            if (userMessage != null) {
                // The uid text is parsed to int. Without a logged-in user, this method does not
                // set the adapter's user id.
                activity.announcementAdapter.setUserId(Integer.parseInt(userMessage.getUid()));
            }
        }
    }


    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
