/*
 * Handles the server reply to a card-number query for FindOldGoodsMainActivity and shows the
 * result in a dialog. Both success and failure first make the activity's confirm button clickable
 * again. Only error code "0" is acted on: the reply is parsed into a ChzCardBean, and its status,
 * type and expiry date are stored on the activity. If all three are non-empty they are shown
 * together; otherwise an input-error dialog appears.
 */
package com.jalnenor.ui.findoldgoods;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnenor.bean.user.ChzCardBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonBinder;

class CardQueryCallback extends DecryptResponseHandler {
	final FindOldGoodsMainActivity activity;

	CardQueryCallback(FindOldGoodsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String returnInfo, String errorCode) {
		super.success(returnInfo, errorCode);
		activity.confirmButton.setClickable(true);
		Gson gson = new Gson();
		// Any other error code leaves the activity's card fields as they were and shows nothing
		// from here.
		if ("0".equals(errorCode)) {
			ChzCardBean cardQueryInfo = null;
			try {
				cardQueryInfo = JsonBinder.fromJson(returnInfo, ChzCardBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DebugLog.error("tag",returnInfo+"9999999");
			// If parsing fails, the fields are cleared, and those are what
			// the check below sees.
			if (cardQueryInfo != null) {
				activity.vcStatus = cardQueryInfo.getVcStatus();
				activity.resType = cardQueryInfo.getResType();
				activity.expDate = cardQueryInfo.getExpDate();
			} else {
				activity.vcStatus = null;
				activity.resType = null;
				activity.expDate = null;
			}
			DebugLog.info("tag", activity.vcStatus + "---" + activity.resType + "---" + activity.expDate);
			// TextUtils.isEmpty treats null and "" alike, so a reply that failed to parse ends up
			// in this branch.
			if (TextUtils.isEmpty(activity.vcStatus) || TextUtils.isEmpty(activity.resType) || TextUtils.isEmpty(activity.expDate)) {
				DialogUtil.createEnterDialog(activity, "提示", "卡号输入有误!").show();
				return;
			} else {
				DialogUtil.showTicketInfo(activity, "提示", activity.vcStatus, activity.resType, activity.expDate);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String info) {
		super.onFailure(error, info);
		// Without this, a failed request would leave the button unclickable.
		activity.confirmButton.setClickable(true);
	}
}
