/*
 * Receives the school list after closing all dialogs. Status "2" parses the JSON content through
 * SchoolListTypeToken into an ArrayList and shows it in the school dialog. Other statuses show
 * nothing, and a failure shows a timeout toast.
 */
package com.jalnenor.ui.card;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

/**
 * 学校列表回调函数
 */
class SchoolListCallback implements ResultCallback {
    final CardFragment fragment;

    SchoolListCallback(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String requestSuccess,String content) {
        DialogManager.getInstance().dismissAll();
        DebugLog.info("content-rsp", content);

        if (!CommonUtils.isBlank(requestSuccess) && requestSuccess.equals("2")) {
            Gson gson = new Gson();
            ArrayList schoolList = (ArrayList) gson.fromJson(content, new SchoolListTypeToken(this).getType());

            fragment.createSchoolDialog(schoolList).show();
        }

    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        fragment.showToast("网络连接超时");
    }
}
