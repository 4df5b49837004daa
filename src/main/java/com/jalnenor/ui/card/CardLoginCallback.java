/*
 * Handles the reply to a campus-card login started from CardFragment. With flag "1" it sets the
 * global school id, stores the returned token and channel on the fragment and application, copies
 * the login card details into the app's own CardInfo model, saves and shows it, remembers the
 * school id in preferences and picks a layout from the channel. Flag "2" reports a wrong card
 * number or password, and other flags a general login failure.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.Toast;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.DialogManager;
import com.jalnenor.ui.login.resp.CardInfo;
import com.jalnenor.ui.login.resp.CardLoginResp;
import com.jalnenor.ui.login.resp.CardLoginRespBean;
import com.jalnenor.ui.login.resp.Trjn;

class CardLoginCallback implements ResultCallback {

	final CardFragment activity;
	final String schoolId;

	CardLoginCallback(CardFragment activity, String schoolId) {
		this.activity = activity;
		this.schoolId = schoolId;
	}

	@Override
	public void success(String flag, String response) {
		DebugLog.info("1", "1");
		DialogManager.getInstance().dismissAll();
		if (!CommonUtils.isBlank(flag)) {
			DebugLog.info("1", "2");
			if (flag.equals("1")) {
				DebugLog.info("1", "3");
				// Set before the response is parsed, so the global school id changes on any "1"
				// reply, even one without card details.
				AppConfig.schoolId = schoolId;
				CardLoginRespBean cardLoginRsp = CardLoginResp
						.getCardLoginResp(response);
				// The token and channel are stored even when the reply carries no card info; only
				// the card model, the saved school id and the layout change depend on cardInfo.
				activity.token = cardLoginRsp.getToken();
				activity.channel = cardLoginRsp.getChannel();
				activity.application.setChannel(activity.channel);
				activity.application.setToken(cardLoginRsp.getToken());
				CardInfo cardInfo = cardLoginRsp.getCardInfo();
				Trjn trjn = cardLoginRsp.getTrjn();
				if (cardInfo != null) {
					// The response CardInfo and this model class share a simple name, so the model
					// is written with its full package name.
					com.jalnenor.model.CardInfo model = new com.jalnenor.model.CardInfo();
					model.setBankbalance(cardInfo.getBankbalance());
					model.setSchoolName(cardInfo.getSchoolName());
					model.setBankno(cardInfo.getBankno());
					model.setCardbalance(cardInfo.getCardbalance());
					model.setCardno(cardInfo.getCardno());
					model.setDeptname(cardInfo.getDeptname());
					model.setFrozen(cardInfo.getFrozen());
					model.setName(cardInfo.getName());
					model.setPretmpbalance(cardInfo.getPretmpbalance());
					// The show* and tmpbalance fields get "" rather than values from the response.
					model.setShowbankbalance("");
					model.setShowbankno("");
					model.setShowcardno("");
					model.setShowusertype("");
					model.setSno(cardInfo.getSno());
					model.setStandingname(cardInfo.getStandingname());
					model.setState(cardInfo.getState());
					model.setTmpbalance("");
					if (trjn != null) {
						// Without a Trjn in the reply, yue is left unset on the model.
						model.setYue(trjn.getOut());
					}
					activity.application.saveCardInfo(
							activity.getSelfActivity(), model);
					activity.updateCardView(model, "login");
					// Saves schoolId under key "Schoolid" in the "E_SCHOOLID" preferences.
					PreferenceHelper.saveValue(activity.getSelfActivity(),
							"E_SCHOOLID", "Schoolid", schoolId);
					// With an empty channel, as judged by ParseUtils.isEmpty, no layout change is
					// made.
					if (!ParseUtils.isEmpty(activity.channel)) {
						DebugLog.info("channel", activity.channel);
						// Channel "2" resizes the window; any other non-empty channel hides the
						// login and inXinzhongxin layouts and shows xinzhongxinLayout instead.
						if ("2".equals(activity.channel)) {
							activity.initWindowSize();
						} else {
							activity.loginLayout.setVisibility(View.INVISIBLE);
							activity.inXinzhongxinLayout
									.setVisibility(View.INVISIBLE);
							activity.xinzhongxinLayout
									.setVisibility(View.VISIBLE);
						}
					}
				}
				DebugLog.info("cardInfo", "4");
			} else if (flag.equals("2")) {
				activity.showToast("一卡通验证失败,密码或卡号不正确");
			} else {
				activity.showToast("登录失败");
			}
		}
	}

	@Override
	public void fail() {
		// The toast is shown through the fragment's activity, since the fragment is not a Context
		// itself.
		Toast.makeText(activity.getSelfActivity(), "网络连接超时", Toast.LENGTH_SHORT)
				.show();
		DialogManager.getInstance().dismissAll();
	}
}
