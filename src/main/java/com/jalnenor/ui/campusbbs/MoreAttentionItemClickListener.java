/*
 * Opens FriendPageActivity for the clicked row of MoreAttentionActivity's itemList and passes the
 * row's userid as an extra. The click does nothing when no user is logged in. A click on the
 * current user's own row shows a toast instead of opening the page.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class MoreAttentionItemClickListener implements AdapterView.OnItemClickListener
{

	final MoreAttentionActivity activity;


	MoreAttentionItemClickListener(MoreAttentionActivity moreattentionactivity)
	{
		this.activity = moreattentionactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		UserMessage usermessage = activity.baseApplication.getUserMessage(activity);
		if (usermessage != null)
		{
			// The uid is appended to an empty builder to get its text form, then compared as a
			// string with the row's userid.
			if (activity.itemList.get(position) != null && !CommonUtils.isBlank(activity.itemList.get(position).get("userid")) && activity.itemList.get(position).get("userid").equals((new StringBuilder()).append(usermessage.getUid()).toString()))
			{
				activity.showToast("\u60A8\u4E0D\u80FD\u5728\u6B64\u8BBF\u95EE\u81EA\u5DF1\u7684\u4E3B\u9875\uFF0C\u8BD5\u8BD5\u70B9\u522B\u7684\u5C0F\u4F19\u4F34\u5427");
				return;
			} else
			{
				Intent intent = new Intent();
				intent.putExtra("userid", activity.itemList.get(position).get("userid"));
				activity.startActivityForIntent(FriendPageActivity.class, intent);
				return;
			}
		} else
		{
			return;
		}
	}
}
