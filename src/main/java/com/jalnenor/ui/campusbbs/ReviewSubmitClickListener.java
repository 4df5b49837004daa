/*
 * Posts a new review for the activity's discussId when clicked. The request carries the typed
 * content and the logged-in user's id, and DiscussRequestCallback receives the reply.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;
import android.widget.Toast;

import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;

import java.util.HashMap;

class ReviewSubmitClickListener implements View.OnClickListener
{

	final AddDiscussActivity activity;


	ReviewSubmitClickListener(AddDiscussActivity adddiscussactivity)
	{
		this.activity = adddiscussactivity;
	}

	@Override
	public void onClick(View view)
	{
		// Content that is empty after trimming is rejected with a toast. Otherwise the untrimmed
		// text is what gets sent.
		if (activity.contentEdit.getText().toString().trim().length() == 0)
		{
			Toast.makeText(activity, "\u6CA1\u6709\u8BC4\u8BBA\u4E0D\u53EF\u4EE5\u63D0\u4EA4", Toast.LENGTH_LONG).show();
			return;
		} else
		{
			NetClient netclient = new NetClient();
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("id", activity.discussId);
			UserMessage usermessage = activity.baseApplication.getUserMessage(activity);
			// With no logged-in user the user_id key is left out, and the request is still posted.
			if (usermessage != null)
				hashmap.put("user_id", usermessage.getUid());
			hashmap.put("content", activity.contentEdit.getText().toString());
			netclient.postJson(activity, "http://203.0.113.10:8080/app/service.do?key=HallReviewUpdate", hashmap, new DiscussRequestCallback(this)
);
			return;
		}
	}
}
