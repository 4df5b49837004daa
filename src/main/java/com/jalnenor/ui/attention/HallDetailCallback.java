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

/**
 * Fills the hall header from the detail reply. refresh is passed on when the load is retried by
 * school.
 */
class HallDetailCallback extends DecryptResponseHandler {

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
        // Dismissed before any parsing so every outcome closes the progress dialog.
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(type) && type.equals("0")
                && !CommonUtils.isBlank(content)
                && JsonUtils.isJson(content)) {
            // An empty object means there is no hall to show, so the header is hidden and the
            // announcement list emptied.
            if (!CommonUtils.isBlank(content) && content.equals("{}")) {
                // The guide shows once: "flag" defaults to true and is written false with commit
                // before showing.
                if (campusGroup.preferences.getBoolean("flag", true)) {
                    campusGroup.preferences.edit().putBoolean("flag", false).commit();
                    campusGroup.guideLayout.setVisibility(View.VISIBLE);
                    campusGroup.guideImage.setBackgroundResource(R.drawable.no_school_select);

                }
                campusGroup.titleText.setVisibility(View.INVISIBLE);
                campusGroup.popularityText.setVisibility(View.INVISIBLE);
                campusGroup.hallAvatar.setVisibility(View.INVISIBLE);
                campusGroup.followButton.setVisibility(View.INVISIBLE);
                campusGroup.hallInfoView.setVisibility(View.INVISIBLE);
                campusGroup.contentText.setVisibility(View.INVISIBLE);
                campusGroup.hallContactView.setVisibility(View.INVISIBLE);
                campusGroup.hallFooterView.setVisibility(View.INVISIBLE);
                campusGroup.refreshView.setEnablePullTorefresh(false);
                campusGroup.refreshView.setEnablePullLoadMoreDataStatus(false);
                // announcementAdapter must already exist here. The cleared list is handed to it
                // and redrawn.
                campusGroup.announcements.clear();
                campusGroup.announcementAdapter.setAnnouncements(campusGroup.announcements);
                campusGroup.announcementAdapter.notifyDataSetChanged();
                campusGroup.announcementListView.setDivider(campusGroup.getResources().getDrawable(R.color.white));
                campusGroup.announcementListView.setDividerHeight(0);//这个方法可以消除之间的分隔线
                campusGroup.backgroundImage.setImageResource(R.drawable.hall_back);
                DialogManager.getInstance().dismissAll();
                //当前没有关注的营业厅时，按学校重新加载
                if (campusGroup.firstLoad) {
                    // Cleared before the reload so a second "{}" reply does not reload again.
                    campusGroup.firstLoad = false;
                    UserMessage userInfo = campusGroup.baseApplication
                            .getUserMessage(campusGroup);
                    if (userInfo != null) {
                        // The saved "schoolid" preference wins, and the user's school ID is the
                        // fallback.
                        campusGroup.schoolId = campusGroup.preferences.getString("schoolid",
                                userInfo.getSchoolID());
                        campusGroup.loadHallDetail(refresh);
                    }
                }
            } else {
                DialogManager.getInstance().dismissAll();
                DebugLog.info("success", content);
                if (!CommonUtils.isBlank(content) && JsonUtils.isJson(content)) {
                    Gson gson = new Gson();
                    campusGroup.hallDetail = gson.fromJson(content,new HallDetailTypeToken(this).getType());
                    DebugLog.info("success", campusGroup.hallDetail.getID());
                    if (campusGroup.hallDetail != null) {
                        // Once a hall loads, later empty replies no longer trigger the school
                        // reload.
                        campusGroup.firstLoad = false;
                        campusGroup.refreshView.setEnablePullTorefresh(true);
                        campusGroup.refreshView.setEnablePullLoadMoreDataStatus(true);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.hall_back).display(
                               campusGroup.hallBackground, campusGroup.hallDetail.getBACKGROUND());
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.hall_image).display(
                                campusGroup.hallAvatar, campusGroup.hallDetail.getAVATAR());
                        campusGroup.titleText.setText(campusGroup.hallDetail.getTITLE());
                        DebugLog.info("tag", campusGroup.hallDetail.getCONTENT() + "++++" + campusGroup.hallDetail.getTITLE());
                        campusGroup.contentText.setText(campusGroup.hallDetail.getCONTENT());
                        campusGroup.popularityText.setText("人气："
                                + campusGroup.hallDetail.getFOLLOWNUM());
                        campusGroup.chatHelper.setJid(campusGroup.jid);
                        campusGroup.juniorContact.setJid(campusGroup.jid);
                        campusGroup.juniorContact.setjuniorPhoneNumber(campusGroup.hallDetail.getPHONE());
                        campusGroup.juniorContact.setjuniorNick(campusGroup.hallDetail.getTITLE());
                        campusGroup.juniorContact.setjuniorImageUrl(campusGroup.hallDetail.getAVATAR());
                        // FOLLOWFLAG 1 means followed and 0 not followed. Any other value leaves
                        // the button and notFollowed unchanged.
                        if (campusGroup.hallDetail.getFOLLOWFLAG() == 1) {
                            campusGroup.followButton.setText("取消关注");
                            campusGroup.followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                            campusGroup.notFollowed = false;
                        } else if (campusGroup.hallDetail.getFOLLOWFLAG() == 0) {
                            campusGroup.followButton.setText("关      注");
                            campusGroup.followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
                            campusGroup.notFollowed = true;
                        }
                        campusGroup.titleText.setVisibility(View.VISIBLE);
                        campusGroup.popularityText.setVisibility(View.VISIBLE);
                        campusGroup.hallAvatar.setVisibility(View.VISIBLE);
                        campusGroup.announcementListView.setDivider(campusGroup.getResources().getDrawable(R.color.deliver));
                        campusGroup.announcementListView.setDividerHeight(1);
                        campusGroup.followButton.setVisibility(View.VISIBLE);
                        campusGroup.hallInfoView.setVisibility(View.VISIBLE);
                        campusGroup.contentText.setVisibility(View.VISIBLE);
                        campusGroup.hallContactView.setVisibility(View.VISIBLE);
                        campusGroup.hallFooterView.setVisibility(View.VISIBLE);
                    }
                    // Followers and announcements are requested after the detail is parsed, even
                    // when it came back null.
                    campusGroup.loadFollowUsers();
                    campusGroup.loadAnnouncements(campusGroup.currentPage);
                } else {
                    campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // On network failure, close the dialog and show a toast; view state is left as it was.
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("success", content + "error");
        campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
