/*
 * Handles the schedule query response for QueryListActivity. It closes dialogs first. On a
 * "success" key with valid JSON, it parses the body into Objlist rows and passes them to
 * showSchedules. An empty list, a bad key or body, and a network failure all show
 * noBusTicketLayout and hide resultListView. The empty and failure cases also show a no-schedule
 * toast.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QueryResultCallback extends DecryptResponseHandler {
    final QueryListActivity activity;

    QueryResultCallback(QueryListActivity activity) {
        this.activity = activity;
    }

    public void success(String response, String key) {
        super.success(response, key);
        DebugLog.info("bus", response);
        // Dialogs are dismissed before the checks so the loading dialog closes on every success
        // path, including the early return.
        DialogManager.getInstance().dismissAll();
        if (CommonUtils.isBlank(key) || !key.equals("success") || CommonUtils.isBlank(response) || !JsonUtils.isValidJson(response)) {
            activity.noBusTicketLayout.setVisibility(View.VISIBLE);
            activity.resultListView.setVisibility(View.GONE);
            return;
        }
        Gson gson = new Gson();
        activity.busObjects = gson.fromJson(response, new ObjlistTypeToken(this)
                .getType());
        if (activity.busObjects.size() == 0) {
            activity.noBusTicketLayout.setVisibility(View.VISIBLE);
            activity.resultListView.setVisibility(View.GONE);
            Toast.makeText(activity, "暂无您要找的车次哦（ˇ＾ˇ）",
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.showSchedules(activity.busObjects);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.noBusTicketLayout.setVisibility(View.VISIBLE);
        activity.resultListView.setVisibility(View.GONE);
        Toast.makeText(activity, "暂无您要找的车次哦（ˇ＾ˇ）", Toast.LENGTH_SHORT).show();
    }
}
