/*
 * Handles the reply to the chat-account creation request. Failure shows a toast and posts -101 to
 * the connect handler. A validated success marks the account as registered, starts a login thread
 * if not logged in, opens the chat with the contact and posts 0 to the connect handler.
 */
package com.jalnenor.ui.im;

import com.jalnenor.dao.JuniorInfo;
import com.jalnenor.service.JuniorInfoManager;
import com.jalnenor.util.xmpp.XmppTool;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CreateAccountHandler extends AsyncHttpResponseHandler {
		final ChatMainActivity chatActivity;
		
		CreateAccountHandler(ChatMainActivity chatActivity){
			this.chatActivity = chatActivity;
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			this.chatActivity.showToast2("与小伙伴建立连接失败,请返回重试!");
			this.chatActivity.connectHandler.sendEmptyMessage(-101);
		}
		
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				JSONObject json = new JSONObject(content);
				JSONObject bodyJsonObject = json.getJSONObject("body");
				JSONObject dataJsonObject = bodyJsonObject
						.getJSONObject("data");
				String code = dataJsonObject.getString("rescode");
				// Both rescode "0" and header status "200" must hold. Any other value, or a
				// missing key that throws JSONException, leaves all state unchanged and sends
				// nothing to the connect handler.
				if ("0".equals(code)) {
					JSONObject headerJsonObject = json
							.getJSONObject("header");
					if (headerJsonObject != null
							&& "200".equals(headerJsonObject
									.getString("status"))) {
						// When the contact phone equals the own phone, the flag is set on the
						// current user. Otherwise the contact's stored record gets its xmpp key
						// set to "1" and is saved.
						if (this.chatActivity.currentUser != null
								&& this.chatActivity.contactPhone != null
								&& this.chatActivity.contactPhone.equals(this.chatActivity.userPhone)) {
							this.chatActivity.currentUser.setIsregtalk("1");
						}else {
							com.jalnenor.util.ChatManager cinstance = com.jalnenor.util.ChatManager
									.getInstance(this.chatActivity.baseApplication);
							JuniorInfo info = cinstance
									.getJuniorInfo(this.chatActivity.contactPhone);
							if (info != null) {
								info.setXmppKey("1");
							}
							JuniorInfoManager.getInstance(this.chatActivity.baseApplication).saveJuniorInfo(info);
						}
						if (this.chatActivity.currentUser != null) {
							if (!XmppTool.isLoggedIn()) {
								new LoginChatThread(CreateAccountHandler.this).start();
							}
							this.chatActivity.xmppChat = XmppTool.getOrCreateChat(this.chatActivity.contactPhone,
									null);
							this.chatActivity.connectHandler.sendEmptyMessage(0);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
