/*
 * Handles the hall-detail response for CampusOtherActivity and picks one of three outcomes for
 * JSON content. An error code of "-1" only ends the loading state. An empty object "{}" means
 * there is no hall, so the header is hidden, refresh and paging are switched off, and
 * announcements are emptied. Anything else is parsed into activity.hall, drawn into the header,
 * and followed by loadAnswers and loadFollowList. The touchEnabled flag set here from the follow
 * flag is what HallFollowCallback later reads to choose between follow and unfollow.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class HallDetailCallback extends DecryptResponseHandler {
    final CampusOtherActivity activity;

    HallDetailCallback(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);

        if (JsonUtils.isJson(content)) {
            DebugLog.info("success", activity.hall);
            // An errorCode of "-1" logs, dismisses the progress dialog and completes the refresh.
            if (!CommonUtils.isBlank(errorCode) && errorCode.equals("-1")) {
                DebugLog.info("tag", "请求失败");
                DialogManager.getInstance().dismissAll();
                activity.refreshView.onRefreshComplete();
            } else if (!CommonUtils.isBlank(content) && content.equals("{}")) {
                // The "flag" preference defaults to true and is written false before the welcome
                // appears. As a result, the welcome layout and the no-school background show only
                // on the first empty response ever received.
                if (activity.preferences.getBoolean("flag", true)) {
                    activity.preferences.edit().putBoolean("flag", false).commit();
                    activity.welcomeLayout.setVisibility(View.VISIBLE);
                    activity.schoolSelect.setBackgroundResource(R.drawable.no_school_select);
                }

                // The header views that the success branch makes visible are hidden here, so a
                // page that once showed a hall shows none after an empty response.
                activity.titleText.setVisibility(View.INVISIBLE);
                activity.numberText.setVisibility(View.INVISIBLE);
                activity.imageId.setVisibility(View.INVISIBLE);

                activity.attentionButton.setVisibility(View.INVISIBLE);
                activity.chatButton.setVisibility(View.INVISIBLE);

                activity.contentText.setVisibility(View.INVISIBLE);
                activity.bgSchoolHall.setVisibility(View.INVISIBLE);
                activity.lineView.setVisibility(View.INVISIBLE);
                // Pull-down refresh and load-more are both switched off, so the empty page has no
                // list gesture that reloads it.
                activity.refreshView.setEnablePullTorefresh(false);
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);

                // The adapter receives the cleared list and is notified, so any previously listed
                // announcements disappear.
                activity.announcements.clear();
                activity.announcementAdapter.setAnnouncements(activity.announcements);
                activity.announcementAdapter.notifyDataSetChanged();
                activity.hallBack.setImageResource(R.drawable.hall_back);
                DialogManager.getInstance().dismissAll();
                activity.refreshView.onRefreshComplete();
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("暂无数据!");

            } else {

                DialogManager.getInstance().dismissAll();
                DebugLog.info("success", content);
                if (!CommonUtils.isBlank(content) && JsonUtils.isJson(content)) {
                    Gson gson = new Gson();
                    // The content is parsed into the bean type given by HallDetailTypeToken and
                    // replaces any earlier hall.
                    activity.hall = gson.fromJson(content, new HallDetailTypeToken(this).getType());
                    DebugLog.info("success", activity.hall.getID());
                    if (activity.hall != null) {
                        // isLoaded is reset to false and pull-down refresh is re-enabled, undoing
                        // what an earlier empty response switched off.
                        activity.isLoaded = false;
                        activity.refreshView.setEnablePullTorefresh(true);
                        // The background and avatar images are displayed through BitmapHelper2,
                        // with hall_back and hall_image as placeholders.
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_back).display(activity.headBackground, activity.hall.getBACKGROUND());
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_image).display(activity.imageId, activity.hall.getAVATAR());

                        activity.titleText.setText(activity.hall.getTITLE());
                        DebugLog.info("tag", activity.hall.getCONTENT() + "++++" + activity.hall.getTITLE());
                        activity.contentText.setText(activity.hall.getCONTENT());
                        activity.numberText.setText("人气：" + activity.hall.getFOLLOWNUM());
                        // The grid keyword and the chat jid both come from activity.hallName, not
                        // from the parsed hall, while the phone, nick and image URL come from the
                        // hall.
                        activity.gridAdapter.setKeyword(activity.hallName);
                        activity.juniorMessage.setJid(activity.hallName);
                        activity.juniorMessage.setjuniorPhoneNumber(activity.hall.getPHONE());
                        activity.juniorMessage.setjuniorNick(activity.hall.getTITLE());
                        activity.juniorMessage.setjuniorImageUrl(activity.hall.getAVATAR());


                        // A follow flag of 1 means the hall is already followed, so the button
                        // offers cancelling and touchEnabled becomes false. A flag of 0 offers
                        // following and sets touchEnabled to true. Any other value leaves both the
                        // button and touchEnabled unchanged.
                        if (activity.hall.getFOLLOWFLAG() == 1) {
                            activity.attentionButton.setText("取消关注");
                            activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                            activity.touchEnabled = false;
                        } else if (activity.hall.getFOLLOWFLAG() == 0) {
                            activity.attentionButton.setText("关      注");
                            activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
                            activity.touchEnabled = true;
                        }
                        activity.titleText.setVisibility(View.VISIBLE);
                        activity.numberText.setVisibility(View.VISIBLE);
                        activity.imageId.setVisibility(View.VISIBLE);

                        activity.attentionButton.setVisibility(View.VISIBLE);
                        activity.chatButton.setVisibility(View.VISIBLE);

                        activity.contentText.setVisibility(View.VISIBLE);
                        activity.bgSchoolHall.setVisibility(View.VISIBLE);
                        activity.lineView.setVisibility(View.VISIBLE);
                    }
                    // Runs after the header is filled and uses the id of the newly parsed hall.
                    activity.loadAnswers(activity.hall.getID());
                    activity.loadFollowList();
                } else {
                    activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("success", content + "error");

    }
}
