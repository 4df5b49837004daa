/*
 * Receives the school list for CardLoginActivity and dismisses the dialogs first. Only code "2" is
 * treated as a result: Gson parses the response into a list of NewCardSchoolBean, which is shown
 * in the school dialog. Blank or other codes show nothing, and a failure shows a toast.
 */
package com.jalnenor.ui.login;

import com.google.gson.Gson;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class SchoolListCallback implements ResultCallback {

	final CardLoginActivity activity;
	
	SchoolListCallback(CardLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void success(final String error, final String response) {
		DialogManager.getInstance().dismissAll();
		DebugLog.info("content-rsp", response);
		if (!CommonUtils.isBlank(error)) {
        	if (error.equals("2")) {
        		// The TypeToken subclass keeps the generic element type, which Gson needs to build
        		// NewCardSchoolBean objects and not plain maps.
        		Type listType = new SchoolListTypeToken(this).getType();
        		Gson gson = new Gson();
				ArrayList<NewCardSchoolBean> list = gson.fromJson(response, listType);
				activity.showSchoolDialog(list).show();
        	}
        }
	}

	@Override
	public void fail() {
		DialogManager.getInstance().dismissAll();
		activity.showToast("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
	}
	
}
