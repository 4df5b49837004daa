/*
 * Parses the JSON reply for CardFragment's card menu grid into GridMenuBean objects and passes the
 * list to the fragment's handler as message 1. The flag is not read, and the raw response is
 * logged first.
 */
package com.jalnenor.ui.card;

import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.GridMenuBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

class GridMenuCallback implements ResultCallback {

	final CardFragment activity;

	GridMenuCallback(CardFragment activity) {
		this.activity = activity;
	}

	@Override
	public void success(String flag, String response) {
		DebugLog.info(activity.TAG, "一卡通宫格---" + response);
		// The TypeToken keeps ArrayList<GridMenuBean> at runtime so Gson builds GridMenuBean
		// elements.
		Type gridLayoutType = new GridMenuTypeToken(this).getType();
		Gson gson = new Gson();
		ArrayList<GridMenuBean> gridDatas = gson.fromJson(response,
				gridLayoutType);
		Message msg = activity.handler.obtainMessage();
		msg.what = 1;
		msg.obj = gridDatas;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void fail() {

	}
}
