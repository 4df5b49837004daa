/*
 * Parses a JSON list reply for CardActivity with Gson and hands the parsed list to the activity's
 * handler as message 1. The flag is not read, so the response is parsed whatever the server
 * reports.
 */
package com.jalnenor.ui.card;

import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CardQueryCallback implements ResultCallback {

	final CardActivity activity;

	CardQueryCallback(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String flag, String response) {
		DebugLog.info(activity.TAG, response);
		Type gridLayoutType = new GridMenuTypeToken2(this).getType();
		Gson gson = new Gson();
		ArrayList gridDatas = (ArrayList) gson.fromJson(response,
				gridLayoutType);
		// Sending through the handler leaves the grid update to whatever handles what == 1 on the
		// activity's handler.
		Message msg = activity.handler.obtainMessage();
		msg.what = 1;
		msg.obj = gridDatas;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void fail() {

	}
}
