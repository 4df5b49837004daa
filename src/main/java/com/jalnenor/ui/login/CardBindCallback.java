/*
 * Handles the server reply to a card binding request made from CardBingPhoneActivity. Both
 * outcomes first dismiss every open dialog, then act only while the activity is still active. On
 * code 1 the response is parsed into a UserMessage, which is saved on the application together
 * with login state, token and channel before the main tabs open. Code 4 forwards the phone number
 * to registration, and other codes show a toast. A network failure sends the user back to card
 * login with the card number.
 */
package com.jalnenor.ui.login;

import android.content.Intent;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.login.resp.CardBindResp;
import com.jalnenor.ui.login.resp.CardBindRespBean;
import com.jalnenor.ui.login.resp.UserInfo;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * Callback class writed for {@link CardBingPhoneActivity}
 *
 */
class CardBindCallback implements ResultCallback {
	
	final CardBingPhoneActivity activity;
	
	final String phone;
	
	CardBindCallback(final CardBingPhoneActivity activity, final String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	/**
	 * API call success method.
	 * 
	 * @param errorCode: the returned code from server
	 * @param response: the server response content
	 * 
	 * @see com.jalnenor.callback.ResultCallback#success(java.lang.String, java.lang.String)
	 */
	@Override
	public void success(final String errorCode, final String response) {
		DialogManager.getInstance().dismissAll();
		// Dialogs are dismissed before this check, so they close even when the screen is no longer
		// active.
		if (activity.isActive) {
			// A blank code does nothing more, so the user sees no message in that case.
			if (!CommonUtils.isBlank(errorCode)) {
				if (errorCode.equals("1")) {
					CardBindRespBean cardBindResp = CardBindResp.getCardBindResp(response);
					final UserInfo userInfo = cardBindResp != null ? cardBindResp.getUserInfo() : null;
					// If parsing returns null or the reply has no user info, code 1 ends silently:
					// nothing is saved and no screen opens.
					if (cardBindResp != null && userInfo != null) {
						final UserMessage userMessage = new UserMessage();
						// Numeric ids are turned into strings by concatenating an empty string.
						userMessage.setUid(userInfo.getUid() + "");
						userMessage.setUserPhoneNumber(userInfo.getMphone());
						userMessage.setIschinamobile(CommonUtils.parseIntSafe(userInfo
								.getIschinamobile() + ""));
						userMessage.setSchoolID(userInfo.getTagid() + "");
						userMessage.setCityId(userInfo.getArea_id() + "");
						userMessage.setUserImageUrl(userInfo.getCustomAvatar());
						userMessage.setUserSchool(userInfo.getSchool_name());
						userMessage.setUserNick(userInfo.getUsername());
						userMessage.setUserSex(userInfo.getSex());
						userMessage.setSchoolUrl(userInfo.getBadge_path());
						
						activity.baseApplication.saveUserMessage(activity.getSelfActivity(), userMessage);
						// Login state 2, the token and the channel are set only after the user
						// record has been saved; the token and channel are read from the
						// activity's own fields.
						activity.baseApplication.setLoginState(2);
						activity.baseApplication.setToken(activity.token);
						activity.baseApplication.setChannel(activity.channel);
						activity.startActivityForNoIntent(MainTabActivity.class);
						// The top activity is finished only after MainTabActivity has been
						// started.
						ActivityManager.getInstance().finishTopActivity();
					}
				} else if (errorCode.equals("2")) {
					activity.showToast("\u7ed1\u5b9a\u5931\u8d25");
				} else if (errorCode.equals("3")) {
					activity.showToast("\u7ed1\u5b9a\u5931\u8d25,\u4e00\u5361\u901a\u5df2\u7ecf\u7ed1\u5b9a\u8fc7");
				} else if (errorCode.equals("4")) {
					// Code 4 opens RegisterActivity and passes the phone under the extra key
					// mPhone.
					Intent intent = new Intent();
					intent.putExtra("mPhone", phone);
					activity.startActivityForIntent(RegisterActivity.class, intent);
					ActivityManager.getInstance().finishTopActivity();
				} else if (errorCode.equals("5")) {
					activity.showToast("\u4e00\u5361\u901a\u9a8c\u8bc1\u5931\u8d25,\u670d\u52a1\u5bc6\u7801\u6216\u5361\u53f7\u4e0d\u6b63\u786e");
				} else {
					activity.showToast("\u7ed1\u5b9a\u5931\u8d25");
				}
			}
		}
		
	}

	/**
	 * API call fail method.
	 * 
	 * @see com.jalnenor.callback.ResultCallback#fail()
	 */
	@Override
	public void fail() {
		DialogManager.getInstance().dismissAll();
		if (activity.isActive) {
			final Intent intent = new Intent();
			// The card number goes back under the extra key card, and the new login screen is
			// started before the current screens are finished.
			intent.putExtra("card", activity.cardNumber);
			activity.startActivityForIntent(CardLoginActivity.class, intent);
			ActivityManager.getInstance().finishTopActivity();
			ActivityManager.getInstance().finishActivitiesByClass(CardLoginActivity.class);
			activity.showToast("\u8c8c\u4f3c\u7f51\u7edc\u6709\u70b9\u4e0d\u597d\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427(^_^)");
		}
	}

}
