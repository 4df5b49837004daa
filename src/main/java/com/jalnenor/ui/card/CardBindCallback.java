/*
 * Handles the server reply to a campus-card binding request, reading and writing fields of the
 * CardBindingActivity that started it. On success it stores the returned token, shows the
 * bind-success dialog, marks the binding in preferences and saves the card number with the chosen
 * school label. On a network failure it returns the entered card details to the caller as the
 * activity result and closes the top activity.
 */
package com.jalnenor.ui.card;

import android.content.Intent;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.DialogManager;

class CardBindCallback implements ResultCallback {

	final CardBindingActivity activity;
	final String cardNo;
	final String cardPass;

	CardBindCallback(CardBindingActivity activity, String cardNo, String cardPass) {
		this.activity = activity;
		this.cardNo = cardNo;
		this.cardPass = cardPass;
	}

	@Override
	public void success(String flag, String response) {

		// Made clickable on every reply, so the user can submit again whatever the outcome.
		activity.confirmButton.setClickable(true);
		DialogManager.getInstance().dismissAll();
		if (!CommonUtils.isBlank(flag)) {
			if (flag.equals("1")) {
				JsonUtils.parseField(response, "schoolUrl");
				String token = JsonUtils.parseField(response, "token");
				// The token goes into the application object, where later requests in the app can
				// read it.
				activity.baseApplication.setToken(token);
				DialogManager.getInstance().showBindSuccessDialog(
						activity.getSelfActivity(), activity.bindPhone, cardNo,
						activity.resultHandler);
				// Stored as the string "2" under "isBind" in the app's preferences.
				PreferenceHelper.saveValue(activity.getSelfActivity(),
						"isBind", "2");
				// The school label is whatever schoolSelect currently shows, trimmed;
				// SchoolOptionClickListener sets it as "学校: " followed by the school name.
				activity.saveCard(cardNo,
						activity.schoolSelect.getText().toString().trim());
			} else if (flag.equals("2")) {
				activity.showToast("一卡通绑定失败");
			} else if (flag.equals("3")) {
				activity.showToast("一卡通验证失败,密码不正确");
			} else if (flag.equals("4")) {
				activity.showToast("一卡通绑定失败,已绑定过");
			} else {
				// Any flag other than "1" to "4" gets the same generic failure toast as flag "2".
				activity.showToast("一卡通绑定失败");
			}
		} else {
			// A blank flag, as judged by CommonUtils.isBlank, is also reported as a plain bind
			// failure.
			activity.showToast("一卡通绑定失败");
		}
	}

	@Override
	public void fail() {
		activity.confirmButton.setClickable(true);

		DialogManager.getInstance().dismissAll();
		activity.showToast("网络连接超时");
		// The caller gets back the card number, password and school id, so it can keep or reuse
		// what was entered.
		Intent intent = new Intent();
		intent.putExtra("cardPass", cardPass);
		intent.putExtra("card", cardNo);
		intent.putExtra("schoolId", activity.schoolId);
		// Result code 10 is set before the activity is finished, so it is the result the caller
		// receives.
		activity.setResult(10, intent);
		ActivityManager.getInstance().finishTopActivity();
	}
}
