/*
 * Loads the school index for the manage activity. A successful response is parsed with Gson into
 * appList, the app lists are rebuilt from it, and needsRefresh is set.
 */
package com.jalnenor.ui.school;

import com.google.gson.Gson;
import com.jalnenor.bean.school.SchoolIndexBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

class SchoolIndexLoadHandler extends AsyncHttpResponseHandler {
    final SchoolManageActivity activity;

    SchoolIndexLoadHandler(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.info("content", content);
        // Non-success responses only close the loading dialog, and failures only reach super, so
        // appList keeps its last value.
        if(JsonUtils.isSuccess(content)) {
            // Same generic token pattern as the fragment handler; it is needed to parse the nested
            // content type.
            Type type = new SchoolIndexLoadTypeToken(this).getType();
            SchoolIndexBean bean = (SchoolIndexBean)(new Gson()).fromJson(content, type);
            this.activity.appList = bean.getRescontent();
            this.activity.refreshAppLists();
            // Set only on success, after refreshAppLists has rebuilt the lists.
            this.activity.needsRefresh = true;
        } else {
            DialogManager.getInstance().dismissAll();
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
