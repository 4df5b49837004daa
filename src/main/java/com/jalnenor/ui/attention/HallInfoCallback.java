/*
 * Handles the hall-info reply, which decides what the hall header shows. Invalid JSON or an error
 * code of "-1" only dismisses dialogs and stops the refresh. An empty object "{}" means there is
 * no hall: header widgets are hidden, pulling is disabled, announcements are cleared and a
 * first-run guide may appear. Any other reply becomes activity.hall and fills the header and
 * follow button, and loadAnswers and loadFollowList are then started for that hall.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.Date;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class HallInfoCallback extends DecryptResponseHandler {

    final CampusGroupOther activity;

    HallInfoCallback(CampusGroupOther activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        if (JsonUtils.isValidJson(content)) {
            DebugLog.info("success", activity.hall);
            // The error-code test comes before the content tests, so a "-1" reply is treated as a
            // failure whatever its body.
            if (!CommonUtils.isBlank(errorCode) && errorCode.equals("-1")) {
                DebugLog.info("tag", "请求失败");
                DialogManager.getInstance().dismissAll();
                activity.refreshView.stopRefresh();
            } else if (!CommonUtils.isBlank(content) && content.equals("{}")) {
                // 假如没有关注提示引导界面
                boolean isFirst = activity.preferences.getBoolean("flag", true);
                // The "flag" preference defaults to true and is set to false on the first empty
                // reply, so the welcome guide shows only once until the preference is cleared;
                // commit() writes it synchronously.
                if (isFirst) {
                    activity.preferences.edit().putBoolean("flag", false).commit();
                    activity.welcomeLayout.setVisibility(View.VISIBLE);
                    activity.schoolSelectIcon.setBackgroundResource(R.drawable.no_school_select);
                }
                // These widgets are hidden with INVISIBLE, not GONE, so they keep their space in
                // the layout.
                activity.titleText.setVisibility(View.INVISIBLE);
                activity.memberCount.setVisibility(View.INVISIBLE);
                activity.hallImage.setVisibility(View.INVISIBLE);
                activity.attentionButton.setVisibility(View.INVISIBLE);
                activity.chatButton.setVisibility(View.INVISIBLE);
                activity.contentText.setVisibility(View.INVISIBLE);
                activity.schoolBackground.setVisibility(View.INVISIBLE);
                activity.dividerLine.setVisibility(View.INVISIBLE);
                activity.refreshView.setEnablePullTorefresh(false);
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                // Expects activity.announcementAdapter to exist already. The announcements list is
                // emptied and handed back to the adapter, so no announcements are shown.
                activity.announcements.clear();
                activity.announcementAdapter.setAnnouncements(activity.announcements);
                activity.announcementAdapter.notifyDataSetChanged();
                activity.hallBackground.setImageResource(R.drawable.hall_back);
                DialogManager.getInstance().dismissAll();
                activity.refreshView.stopRefresh();
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("暂无数据!");
            } else {
                DialogManager.getInstance().dismissAll();
                DebugLog.info("success", content);
                if (!CommonUtils.isBlank(content) && JsonUtils.isValidJson(content)) {
                    Gson gson = new Gson();
                    // Gson parses the body into a Date bean via HallInfoTypeToken; a null result
                    // skips all header updates below.
                    activity.hall = gson.fromJson(content, new HallInfoTypeToken(this).getType());
                    if (activity.hall != null) {
                        DebugLog.info("success", activity.hall.getID());
                        // isLoaded is reset to false each time a hall is parsed.
                        activity.isLoaded = false;
                        activity.refreshView.setEnablePullTorefresh(true);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_back).
                                display(activity.headBackground, activity.hall.getBACKGROUND());
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_image).
                                display(activity.hallImage, activity.hall.getAVATAR());
                        activity.titleText.setText(activity.hall.getTITLE());
                        DebugLog.info("tag", activity.hall.getCONTENT() + "++++"
                                + activity.hall.getTITLE());
                        activity.contentText.setText(activity.hall.getCONTENT());
                        activity.memberCount.setText("人气：" + activity.hall.getFOLLOWNUM());
                        // groupName, not a hall field, is used as the header adapter keyword and
                        // as juniorMessage's jid; the phone, nickname and image come from the
                        // hall.
                        activity.headerAdapter.setKeyword(activity.groupName);
                        activity.juniorMessage.setJid(activity.groupName);
                        activity.juniorMessage.setjuniorPhoneNumber(activity.hall.getPHONE());
                        activity.juniorMessage.setjuniorNick(activity.hall.getTITLE());
                        activity.juniorMessage.setjuniorImageUrl(activity.hall.getAVATAR());
                        // A FOLLOWFLAG of 1 means the hall is already followed: the button offers
                        // unfollow and isEnabled becomes false, which FollowHallCallback reads to
                        // pick the toggle direction. A value of 0 does the opposite; any other
                        // value leaves the button and isEnabled unchanged.
                        if (activity.hall.getFOLLOWFLAG() == 1) {
                            activity.attentionButton.setText("取消关注");
                            activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_btn_attention_old, 0, 0, 0);
                            activity.isEnabled = false;
                        } else if (activity.hall.getFOLLOWFLAG() == 0) {
                            activity.attentionButton.setText("关      注");
                            activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_btn_attention, 0, 0, 0);
                            activity.isEnabled = true;
                        }
                        activity.titleText.setVisibility(View.VISIBLE);
                        activity.memberCount.setVisibility(View.VISIBLE);
                        activity.hallImage.setVisibility(View.VISIBLE);
                        activity.attentionButton.setVisibility(View.VISIBLE);
                        activity.chatButton.setVisibility(View.VISIBLE);
                        activity.contentText.setVisibility(View.VISIBLE);
                        activity.schoolBackground.setVisibility(View.VISIBLE);
                        activity.dividerLine.setVisibility(View.VISIBLE);
                    }
                    // loadAnswers needs the hall's ID, so it runs only with a parsed hall, while
                    // loadFollowList runs in either case.
                    if (activity.hall != null) {
                        activity.loadAnswers(activity.hall.getID());
                    }
                    activity.loadFollowList();
                } else {
                    activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
                }
            }
        } else {
            // Invalid JSON is handled like an error code of "-1": dialogs are closed and the
            // refresh is stopped, with nothing else shown.
            DialogManager.getInstance().dismissAll();
            activity.refreshView.stopRefresh();
        }
    }


    @Override
    public void onFailure(Throwable t, String strMsg) {
        // On a network failure the dialogs are closed, but the refresh view is not stopped here.
        super.onFailure(t, strMsg);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("success", strMsg + "error");
    }

}
