/*
 * Handles the hall-detail reply for a CampusGroup and switches the page between a no-hall state
 * and a hall state. The exact reply "{}" hides the header views, empties the announcement list and
 * turns pull-to-refresh off. In that case the welcome layout appears until the "flag" preference
 * is stored as false, and on the first attempt the request is sent again with the school id. Any
 * other JSON reply is parsed into the group's hall, which fills the header, the chat contact data
 * and the follow button. The follow list and the current announcement page are then requested, and
 * progress dialogs are dismissed on both success and failure.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.Date;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class HallDetailCallback extends DecryptResponseHandler {

    /**
     * In this callback, the flag is only forwarded to the retry request.
     */
    final boolean refresh;
    final CampusGroup campusGroup;

    HallDetailCallback(CampusGroup campusGroup, boolean refresh) {
        this.campusGroup = campusGroup;
        this.refresh = refresh;
    }

    @Override
    public void success(String content, String type) {
        super.success(content, type);
        DebugLog.info("CampusYingytActivity", "HallDetail---->>" + content);
        // Dismissed before any check, so a reply that fails the type or JSON test still closes the
        // progress dialog.
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(type) && type.equals("0")
                && !CommonUtils.isBlank(content)
                && JsonUtils.isJson(content)) {
            // Only the exact text "{}" means no hall; any other JSON, even an object with empty
            // fields, goes to the parse branch.
            if (!CommonUtils.isBlank(content) && content.equals("{}")) {
                // "flag" defaults to true, so the first empty reply shows the welcome layout and
                // stores false with a synchronous commit; later empty replies skip this.
                if (campusGroup.prefs.getBoolean("flag", true)) {
                    campusGroup.prefs.edit().putBoolean("flag", false).commit();
                    campusGroup.welcomeLayout.setVisibility(View.VISIBLE);
                    campusGroup.schoolSelectView.setBackgroundResource(R.drawable.no_school_select);

                }
                campusGroup.titleView.setVisibility(View.INVISIBLE);
                campusGroup.numView.setVisibility(View.INVISIBLE);
                campusGroup.imageView.setVisibility(View.INVISIBLE);
                campusGroup.attentionView.setVisibility(View.INVISIBLE);
                campusGroup.chatView.setVisibility(View.INVISIBLE);
                campusGroup.contentView.setVisibility(View.INVISIBLE);
                campusGroup.bgSchoolHall.setVisibility(View.INVISIBLE);
                campusGroup.lineView.setVisibility(View.INVISIBLE);
                campusGroup.pullToRefresh.setEnablePullTorefresh(false);
                campusGroup.pullToRefresh.setEnablePullLoadMoreDataStatus(false);
                campusGroup.announcements.clear();
                // The adapter is handed the cleared list and notified, so the previous hall's
                // announcements leave the screen.
                campusGroup.announcementAdapter.setAnnouncements(campusGroup.announcements);
                campusGroup.announcementAdapter.notifyDataSetChanged();
                // The no-hall state uses a white divider of height 0; the hall state below
                // restores the deliver colour at height 1.
                campusGroup.listView.setDivider(campusGroup.getResources().getDrawable(R.color.white));
                campusGroup.listView.setDividerHeight(0);//这个方法可以消除之间的分隔线
                campusGroup.hallBackView.setImageResource(R.drawable.hall_back);
                DialogManager.getInstance().dismissAll();
                //当前没有关注的营业厅时，按学校重新加载
                if (campusGroup.firstTime) {
                    campusGroup.firstTime = false;
                    UserMessage userInfo = campusGroup.baseApplication
                            .getUserMessage(campusGroup);
                    if (userInfo != null) {
                        // A stored "schoolid" preference wins; the user's own school id is the
                        // fallback.
                        campusGroup.schoolId = campusGroup.prefs.getString("schoolid",
                                userInfo.getSchoolID());
                        campusGroup.loadHallDetail(refresh);
                    }
                }
            } else {
                DialogManager.getInstance().dismissAll();
                DebugLog.info("success", content);
                if (!CommonUtils.isBlank(content) && JsonUtils.isJson(content)) {
                    Gson gson = new Gson();
                    // The new hall replaces the previous one in the shared field, which the
                    // follow-toggle and more-attention handlers read.
                    campusGroup.hall = gson.fromJson(content,new HallDetailTypeToken(this).getType());
                    DebugLog.info("success", campusGroup.hall.getID());
                    if (campusGroup.hall != null) {
                        // Now that a hall has been found, a later "{}" reply no longer triggers
                        // the school fallback.
                        campusGroup.firstTime = false;
                        campusGroup.pullToRefresh.setEnablePullTorefresh(true);
                        campusGroup.pullToRefresh.setEnablePullLoadMoreDataStatus(true);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.hall_back).display(
                               campusGroup.headBackgroundLayout, campusGroup.hall.getBACKGROUND());
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.hall_image).display(
                                campusGroup.imageView, campusGroup.hall.getAVATAR());
                        campusGroup.titleView.setText(campusGroup.hall.getTITLE());
                        DebugLog.info("tag", campusGroup.hall.getCONTENT() + "++++" + campusGroup.hall.getTITLE());
                        campusGroup.contentView.setText(campusGroup.hall.getCONTENT());
                        campusGroup.numView.setText("人气："
                                + campusGroup.hall.getFOLLOWNUM());
                        // The search keyword and the chat Jid both take the school name, while the
                        // phone, nick and image come from the hall.
                        campusGroup.campusGroupAdapter.setKeyword(campusGroup.schoolName);
                        campusGroup.juniorMessage.setJid(campusGroup.schoolName);
                        campusGroup.juniorMessage.setjuniorPhoneNumber(campusGroup.hall.getPHONE());
                        campusGroup.juniorMessage.setjuniorNick(campusGroup.hall.getTITLE());
                        campusGroup.juniorMessage.setjuniorImageUrl(campusGroup.hall.getAVATAR());
                        // FOLLOWFLAG 1 means followed and 0 not followed. Any other value leaves
                        // the button and isVisible unchanged.
                        if (campusGroup.hall.getFOLLOWFLAG() == 1) {
                            campusGroup.attentionView.setText("取消关注");
                            campusGroup.attentionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                            campusGroup.isVisible = false;
                        } else if (campusGroup.hall.getFOLLOWFLAG() == 0) {
                            campusGroup.attentionView.setText("关      注");
                            campusGroup.attentionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
                            campusGroup.isVisible = true;
                        }
                        // These views are shown again because the no-hall branch may have hidden
                        // them.
                        campusGroup.titleView.setVisibility(View.VISIBLE);
                        campusGroup.numView.setVisibility(View.VISIBLE);
                        campusGroup.imageView.setVisibility(View.VISIBLE);
                        campusGroup.listView.setDivider(campusGroup.getResources().getDrawable(R.color.deliver));
                        campusGroup.listView.setDividerHeight(1);
                        campusGroup.attentionView.setVisibility(View.VISIBLE);
                        campusGroup.chatView.setVisibility(View.VISIBLE);
                        campusGroup.contentView.setVisibility(View.VISIBLE);
                        campusGroup.bgSchoolHall.setVisibility(View.VISIBLE);
                        campusGroup.lineView.setVisibility(View.VISIBLE);
                    }
                    // These requests are sent only from this branch, so a "{}" reply never fetches
                    // followers or announcements; the page requested is the group's currentPage.
                    campusGroup.loadFollowList();
                    campusGroup.loadAnnouncements(campusGroup.currentPage);
                } else {
                    campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The dialog is closed on failure too, so no progress indicator is left open behind the
        // network toast.
        DialogManager.getInstance().dismissAll();
        DebugLog.info("success", content + "error");
        campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
