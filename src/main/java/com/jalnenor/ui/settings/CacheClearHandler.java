/*
 * Reacts to cache-clearing results on the looper of the thread that creates it. Codes 1 and 2 both
 * mark the settings screen's cache as cleared, then show a dialog saying either that the cache was
 * cleared or that there was nothing to clear.
 */
package com.jalnenor.ui.settings;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.util.DialogUtil;

class CacheClearHandler extends Handler {
    final SettingsActivity activity;

    CacheClearHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // These are two separate ifs rather than else-if, and any other code changes nothing.
        if (msg.what == 1) {
            activity.cacheCleared = true;
            DialogUtil.createEnterDialog(activity.getSelfActivity(), "提示", "清除缓存成功").show();
        }
        if (msg.what == 2) {
            activity.cacheCleared = true;
            DialogUtil.createEnterDialog(activity.getSelfActivity(), "提示", "当前无缓存可清理").show();
        }
    }
}
