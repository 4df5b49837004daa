/*
 * Drives the binding screen through messages. Message 1 shows a progress dialog, then calls
 * bindCard with the activity's stored card number and password. Message 5 returns the card,
 * password and school ID as result 10 and closes the top activity. Other codes are ignored.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.ActivityManager;
import com.jalnenor.widget.DialogManager;

class CardBindingHandler extends Handler {
	final CardBindingActivity activity;

	CardBindingHandler(CardBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			DialogManager.getInstance().showProgress(activity, "努力绑定中...");
			activity.bindCard(activity.cardNumber, activity.cardPassword);
			break;
		case 5:
			Intent intent = new Intent();
			intent.putExtra("cardPass", activity.cardPassword);
			intent.putExtra("card", activity.cardNumber);
			intent.putExtra("schoolId", activity.schoolId);
			// The result is set before the top activity is finished, so it is already in place
			// when the caller receives it.
			activity.setResult(10, intent);
			ActivityManager.getInstance().finishTopActivity();
			break;
		}
	}
}
