/*
 * Fills the hall header's row of follower avatars from the server's follower list. A reply with
 * code "0" and a JSON body is parsed into FollowUserBean items. Each item becomes a map with
 * avatar, title and userid keys in the activity's shared attentionList. Up to the first five
 * entries are drawn into five fixed avatar and name views, with each user id set as its avatar's
 * tag. The sixth pair of views is shown only when there are six or more followers. A failure is
 * only passed on to the base handler.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.FollowUserBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class FollowListCallback extends DecryptResponseHandler
{

	final CampusYingytActivity activity;




	FollowListCallback(CampusYingytActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void success(String content, String code)
	{
		super.success(content, code);
		DebugLog.info("content", (new StringBuilder(String.valueOf(activity.contentView))).append("content").toString());
		DebugLog.info("CampusYingytActivity", (new StringBuilder("HallFollowList--->")).append("<><").append(content).toString());
		if (!CommonUtils.isBlank(code) && code.equals("0") && !CommonUtils.isBlank(content) && JsonUtils.isJson(content))
		{
			try
			{
				// Parse and display errors are caught and printed below, and the follow button is
				// still made clickable afterwards.
				ArrayList arraylist = (ArrayList)(new Gson()).fromJson(content, new FollowListTypeToken(this).getType());
				activity.attentionList.clear();
				for (int j = 0; j < arraylist.size(); j++)
				{
					FollowUserBean followuserbean = (FollowUserBean)arraylist.get(j);
					HashMap hashmap = new HashMap();
					hashmap.put("avatar", followuserbean.getUSER_AVATAR());
					hashmap.put("title", followuserbean.getUSER_NAME());
					hashmap.put("userid", (new StringBuilder()).append(followuserbean.getUSER_ID()).toString());
					activity.attentionList.add(hashmap);
				}

				View avatarViews[] = (new View[] {
					activity.avatarView1, activity.avatarView2, activity.avatarView3, activity.avatarView4, activity.avatarView5
				});
				TextView infoTexts[] = (new TextView[] {
					activity.infoText1, activity.infoText2, activity.infoText3, activity.infoText4, activity.infoText5
				});
				activity.hideHeadViews();
				// Example: with 8 followers, avatars 1 to 5 are filled and the sixth pair is
				// shown. With 3 followers, only the first three pairs are filled and shown, and
				// the sixth pair is not touched here.
				if (activity.attentionList.size() >= 6)
				{
					for (int i = 0; i < 5; i++)
					{
						BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).display(avatarViews[i], activity.attentionList.get(i).get("avatar"));
						avatarViews[i].setTag(activity.attentionList.get(i).get("userid"));
						infoTexts[i].setText(activity.attentionList.get(i).get("title"));
						DebugLog.info("tag", (new StringBuilder(String.valueOf(activity.attentionList.get(i).get("userid")))).append("----").toString());
						avatarViews[i].setVisibility(View.VISIBLE);
						infoTexts[i].setVisibility(View.VISIBLE);
					}

					activity.avatarView6.setVisibility(View.VISIBLE);
					activity.infoText6.setVisibility(View.VISIBLE);
				} else
				if (activity.attentionList.size() < 6)
				{
					// With fewer than six entries, the index stays within the five-element view
					// arrays, so each entry gets its own slot.
					int i = 0;
					while (i < activity.attentionList.size()) 
					{
						DebugLog.info("tag", (new StringBuilder(String.valueOf(activity.attentionList.get(i).get("avatar")))).append("+++").append(i).toString());
						BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).display(avatarViews[i], activity.attentionList.get(i).get("avatar"));
						infoTexts[i].setText(activity.attentionList.get(i).get("title"));
						avatarViews[i].setTag(activity.attentionList.get(i).get("userid"));
						avatarViews[i].setVisibility(View.VISIBLE);
						infoTexts[i].setVisibility(View.VISIBLE);
						i++;
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			// This runs after success or after a caught exception. A rejected reply skips it,
			// which leaves the button's clickable state unchanged.
			activity.attentionButton.setClickable(true);
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content)
	{
		super.onFailure(throwable, content);
	}
}
