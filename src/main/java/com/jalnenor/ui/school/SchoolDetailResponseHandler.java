/*
 * Receives the school detail response, caches it and fills the detail screen. onSuccess checks the
 * status, stores the body and a timestamp under cacheKey, parses a SchoolDetailBean and copies its
 * pictures, download address and activity name onto the activity before drawing details and
 * pictures. onData parses with no status check or caching and sets only the picture list.
 */
package com.jalnenor.ui.school;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnenor.bean.school.SchoolDetailBean;
import com.jalnenor.http.SimpleResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class SchoolDetailResponseHandler extends SimpleResponseHandler {
    private final SharedPreferences.Editor editor;
    private final SchoolDetailActivity activity;
    private final String cacheKey;

    SchoolDetailResponseHandler(SchoolDetailActivity activity, SharedPreferences.Editor editor, String cacheKey) {
        this.activity = activity;
        this.editor = editor;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (JsonUtils.isSuccess(content)) {
            // The timestamp key is cacheKey plus "time", e.g. "detail_5" gives "detail_5time";
            // commit writes both synchronously before the screen is filled.
            this.editor.putString(this.cacheKey, content);
            this.editor.putLong(this.cacheKey + "time", System.currentTimeMillis());
            this.editor.commit();
            DialogManager.getInstance().dismissAll();
            SchoolDetailBean bean = (SchoolDetailBean)(new Gson()).fromJson(content, (new SchoolDetailTypeToken(this)).getType());
            // Kept on the activity so later taps can use them; OpenAppClickListener and
            // LaunchAppClickListener read appActivity.
            this.activity.picList = bean.getRescontent().getApp_pic();
            this.activity.appDownloadUrl = bean.getRescontent().getDownload_address();
            this.activity.appActivity = bean.getRescontent().getApp_activity();
            DebugLog.info("schoolDetailBean", "" + bean);
            SchoolDetailActivity.callFillDetail(this.activity, bean);
            SchoolDetailActivity.callShowPics(this.activity, this.activity.picList);
        } else {
            // A non-success body still closes any progress dialog but leaves the screen and cache
            // unchanged.
            DialogManager.getInstance().dismissAll();
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onData(String content) {
        super.onData(content);
        DialogManager.getInstance().dismissAll();
        // appDownloadUrl and appActivity keep whatever values they already had on this path.
        SchoolDetailBean bean = (SchoolDetailBean)(new Gson()).fromJson(content, (new SchoolDetailFallbackTypeToken(this)).getType());
        this.activity.picList = bean.getRescontent().getApp_pic();
        DebugLog.info("schoolDetailBean", "" + bean);
        SchoolDetailActivity.callFillDetail(this.activity, bean);
        SchoolDetailActivity.callShowPics(this.activity, this.activity.picList);
    }
}
