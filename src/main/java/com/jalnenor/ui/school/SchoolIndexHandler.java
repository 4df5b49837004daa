/*
 * Turns the school index response into the fragment's app list. Every path in both callbacks
 * dismisses all dialogs and ends the pull-to-refresh first. Lists that are produced go to showApps
 * with 1 as the first argument.
 */
package com.jalnenor.ui.school;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.school.SchoolIndexBean;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Handles the school index response. Success fills appList, and result code "2" shows an empty
 * list. Any other code dismisses the dialog and completes the refresh indicator.
 */
class SchoolIndexHandler extends AsyncHttpResponseHandler {
    final SchoolFragment owner;

    SchoolIndexHandler(SchoolFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Log.i("content", content);
        if(JsonUtils.isSuccess(content)) {
            DialogManager.getInstance().dismissAll();
            this.owner.refreshView.onRefreshComplete();
            // The type token carries the generic SchoolIndexBean<SchoolIndexContent> type, which
            // Gson cannot get from a plain class literal because of erasure.
            Type type = new SchoolIndexTypeToken(this).getType();
            SchoolIndexBean bean = (SchoolIndexBean)(new Gson()).fromJson(content, type);
            this.owner.appList = bean.getRescontent();
            this.owner.showApps(1, this.owner.appList);
        } else if(JsonUtils.getResultCode(content).equals("2")) {
            DialogManager.getInstance().dismissAll();
            this.owner.refreshView.onRefreshComplete();
            this.owner.appList = new ArrayList();
            this.owner.showApps(1, this.owner.appList);
        } else {
            DialogManager.getInstance().dismissAll();
            this.owner.refreshView.onRefreshComplete();
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // On network failure appList is left untouched, so the last list stays on screen.
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        this.owner.refreshView.onRefreshComplete();
        this.owner.showToast("貌似网络有点不好，检查一下吧(^_^)");
        Toast.makeText(this.owner.activity, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_SHORT).show();
    }
}
