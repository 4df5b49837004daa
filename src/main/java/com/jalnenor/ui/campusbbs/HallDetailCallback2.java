/*
 * Handles the hall detail reply, sets up the CampusYingytActivity header from it, and then starts
 * the follower and announcement loads. An empty JSON object means there is no hall: the header
 * views are hidden, pulling is turned off, and the announcement list is emptied. On the first load
 * it also picks a school id and calls loadDetail again. Otherwise the body is parsed into the
 * shared hall field and the header images, texts and follow button are filled. loadFollowers and
 * then loadAnnouncements(currentPage) are called after that. Only code "0" with a JSON body is
 * handled, and a failure dismisses dialogs and shows a toast.
 */
package com.jalnenor.ui.campusbbs;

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

class HallDetailCallback2 extends DecryptResponseHandler
{
	final CampusYingytActivity activity;
	/**
	 * Passed on to loadDetail when an empty reply triggers one retry with the stored school id.
	 */
	final boolean reload;


	HallDetailCallback2(CampusYingytActivity activity, boolean reload)
	{
		this.activity = activity;
		this.reload = reload;
	}

	@Override
	public void success(String content, String code)
	{
		super.success(content, code);
		DebugLog.info("CampusYingytActivity", (new StringBuilder("HallDetail---->>")).append(content).toString());
		// Dialogs are dismissed before any check, so a rejected reply also closes the loading
		// dialog even though nothing else changes.
		DialogManager.getInstance().dismissAll();
		if (!CommonUtils.isBlank(code) && code.equals("0") && !CommonUtils.isBlank(content) && JsonUtils.isJson(content))
		{
			// an empty object: hide the hall header and clear the list
			if (!CommonUtils.isBlank(content) && content.equals("{}"))
			{
				// The flag preference defaults to true. The welcome layout is therefore shown the
				// first time an empty hall is seen, and after false is stored it is not shown
				// again.
				if (activity.preferences.getBoolean("flag", true))
				{
					activity.preferences.edit().putBoolean("flag", false).commit();
					activity.welcomeLayout.setVisibility(View.VISIBLE);
					activity.schoolSelectIcon.setBackgroundResource(R.drawable.no_school_select);
				}
				activity.titleView.setVisibility(View.INVISIBLE);
				activity.numberView.setVisibility(View.INVISIBLE);
				activity.imageIdView.setVisibility(View.INVISIBLE);
				activity.attentionButton.setVisibility(View.INVISIBLE);
				activity.chatButton.setVisibility(View.INVISIBLE);
				activity.contentView.setVisibility(View.INVISIBLE);
				activity.schoolHallLayout.setVisibility(View.INVISIBLE);
				activity.lineView.setVisibility(View.INVISIBLE);
				activity.refreshView.setEnablePullTorefresh(false);
				activity.refreshView.setEnablePullLoadMoreDataStatus(false);


				activity.announcements.clear();
				// The adapter is given the emptied list, so the list view shows no announcements.
				activity.campusAdapter.setAnnouncements(activity.announcements);
				activity.campusAdapter.notifyDataSetChanged();
				activity.listView.setDivider(activity.getResources().getDrawable(R.color.white));
				activity.listView.setDividerHeight(0);
				activity.hallBackground.setImageResource(R.drawable.hall_back);
				DialogManager.getInstance().dismissAll();
				// firstLoad limits the retry to one, because it is set false before loadDetail; a
				// second empty reply does not loop.
				if (activity.firstLoad)
				{
					activity.firstLoad = false;
					UserMessage usermessage = activity.baseApplication.getUserMessage(activity);
					if (usermessage != null)
					{
						// Uses the stored schoolid preference if there is one, otherwise the
						// user's school id. The retry is skipped when no user is logged in.
						activity.schoolId = activity.preferences.getString("schoolid", usermessage.getSchoolID());
						activity.loadDetail(reload);
					}
				}

				return;
			}
			DialogManager.getInstance().dismissAll();
			DebugLog.info("success", content);
			if (!CommonUtils.isBlank(content) && JsonUtils.isJson(content))
			{
				Gson gson = new Gson();
				activity.hall = (Date)gson.fromJson(content, new HallDetailTypeToken2(this).getType()
);
				DebugLog.info("success", activity.hall.getID());
				if (activity.hall != null)
				{
					// Clearing firstLoad here means a later empty reply does not trigger the retry
					// above.
					activity.firstLoad = false;
					activity.refreshView.setEnablePullTorefresh(true);
					activity.refreshView.setEnablePullLoadMoreDataStatus(true);
					BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_back).display(activity.headBackground, activity.hall.getBACKGROUND());
					BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.hall_image).display(activity.imageIdView, activity.hall.getAVATAR());
					activity.titleView.setText(activity.hall.getTITLE());
					activity.contentView.setText(activity.hall.getCONTENT());
					activity.numberView.setText((new StringBuilder("\u4EBA\u6C14\uFF1A")).append(activity.hall.getFOLLOWNUM()).toString());
					// extraText becomes both the grid adapter's keyword and the juniorMessage jid.
					// The phone, nick and avatar come from the hall.
					activity.gridAdapter.setKeyword(activity.extraText);
					activity.juniorMessage.setJid(activity.extraText);
					activity.juniorMessage.setjuniorPhoneNumber(activity.hall.getPHONE());
					activity.juniorMessage.setjuniorNick(activity.hall.getTITLE());
					activity.juniorMessage.setjuniorImageUrl(activity.hall.getAVATAR());
					// FOLLOWFLAG 1 sets the same button state and firstRun false that a successful
					// follow leaves in FollowToggleCallback. FOLLOWFLAG 0 sets the unfollowed
					// state. Any other value leaves both unchanged.
					if (activity.hall.getFOLLOWFLAG() == 1)
					{
						activity.attentionButton.setText("\u53D6\u6D88\u5173\u6CE8");
						activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
						activity.firstRun = false;
					} else
					if (activity.hall.getFOLLOWFLAG() == 0)
					{
						activity.attentionButton.setText("\u5173      \u6CE8");
						activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
						activity.firstRun = true;
					}
					activity.titleView.setVisibility(View.VISIBLE);
					activity.numberView.setVisibility(View.VISIBLE);
					activity.imageIdView.setVisibility(View.VISIBLE);
					activity.listView.setDivider(activity.getResources().getDrawable(R.color.deliver));
					activity.listView.setDividerHeight(1);
					activity.attentionButton.setVisibility(View.VISIBLE);
					activity.chatButton.setVisibility(View.VISIBLE);
					activity.contentView.setVisibility(View.VISIBLE);
					activity.schoolHallLayout.setVisibility(View.VISIBLE);
					activity.lineView.setVisibility(View.VISIBLE);
				}
				// Followers and announcements are requested only after the detail is applied. The
				// announcement request uses the activity's currentPage.
				activity.loadFollowers();
				activity.loadAnnouncements(activity.currentPage);
			} else
			{
				activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
			}
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content)
	{
		super.onFailure(throwable, content);
		DialogManager.getInstance().dismissAll();
		DebugLog.info("success", (new StringBuilder(String.valueOf(content))).append("error").toString());
		activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
	}
}
