/*
 * Handles the reply to the school list request from CardBindingActivity. With flag "2" it parses
 * the body into NewCardSchoolBean objects and shows the school selection dialog built by the
 * activity; on a network failure it closes the loading dialogs and shows a timeout toast.
 */
package com.jalnenor.ui.card;

import com.google.gson.Gson;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CardSchoolCallback implements ResultCallback {

	final CardBindingActivity activity;

	CardSchoolCallback(CardBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String flag, String response) {
		DialogManager.getInstance().dismissAll();
		DebugLog.info("content-rsp", response);
		if (!CommonUtils.isBlank(flag)) {
			if (flag.equals("2")) {
				// The TypeToken subclass supplies the full generic list type, which Gson needs to
				// build NewCardSchoolBean elements instead of plain maps.
				Type type = new CardSchoolTypeToken(this).getType();
				Gson gson = new Gson();
				ArrayList<NewCardSchoolBean> schools = gson.fromJson(response,
						type);
				// Any flag other than "2" closes the loading dialogs and shows nothing else.
				activity.showSchoolDialog(schools).show();
			}
		}
	}

	@Override
	public void fail() {
		DialogManager.getInstance().dismissAll();
		activity.showToast("网络连接超时");
	}
}
