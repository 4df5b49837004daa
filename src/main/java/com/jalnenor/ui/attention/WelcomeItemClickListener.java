/*
 * Opens the school group tapped in the welcome list, using the position to index
 * welcome.schoolBeans. Group type "11" opens CampusGroup and any other type opens
 * CampusGroupOther. Both intents carry the type, the title and back=false. The school id comes
 * from welcome.schoolId when that is set, otherwise from the user's UserMessage.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.AttentionWelcomeBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.CommonUtils;

class WelcomeItemClickListener implements AdapterView.OnItemClickListener
{
	final Attention_Welcome welcome;
	final UserMessage message;

	WelcomeItemClickListener(Attention_Welcome welcome, UserMessage message)
	{
		this.welcome = welcome;
		this.message = message;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The index matches the order of schoolBeans, the list AttentionWelcomeCallback built the
		// adapter from.
		AttentionWelcomeBean bean = welcome.schoolBeans.get(index);
		if (bean != null && !CommonUtils.isBlank(bean.getGROUP_TYPE()) && bean.getGROUP_TYPE().equals("11")) {
			Intent intent = new Intent();
			intent.putExtra("type", bean.getGROUP_TYPE());
			intent.putExtra("back", false);
			// A non-blank welcome.schoolId takes precedence over message.getSchoolID().
			if (!CommonUtils.isBlank(welcome.schoolId) && !welcome.schoolId.equals("")) {
				intent.putExtra("school_id", welcome.schoolId);
			} else {
				intent.putExtra("school_id", message.getSchoolID());
			}
			intent.putExtra("title", bean.getTITLE());
			welcome.startActivityForIntent(CampusGroup.class, intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("type", bean.getGROUP_TYPE());
			if (!CommonUtils.isBlank(welcome.schoolId) && !welcome.schoolId.equals("")) {
				intent.putExtra("school_id", welcome.schoolId);
			} else {
				intent.putExtra("school_id", message.getSchoolID());
			}
			DebugLog.info("attention", message.getSchoolID());
			intent.putExtra("back", false);
			intent.putExtra("title", bean.getTITLE());
			welcome.startActivityForIntent(CampusGroupOther.class, intent);
		}

	}

}
