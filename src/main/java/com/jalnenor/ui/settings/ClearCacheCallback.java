/*
 * Confirm callback for clearing the cache. It resets the activity's cacheCleared and downloading
 * flags so that a CleanupThread run deletes both directories. It then empties the icon bitmap
 * cache, clears two stored preferences and the saved image URI, and calls clearCache.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.SaveUtils;

class ClearCacheCallback implements DialogUtil.ClickCallback {
    final SettingsActivity activity;

    ClearCacheCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.jalnenor.util.DialogUtil.ClickCallback
    public void onClick() {
        this.activity.cacheCleared = false;
        this.activity.downloading = false;
        BitmapHelper2.getIconBitmapUtils(this.activity.getSelfActivity()).clearCache();
        BitmapHelper2.getIconBitmapUtils(this.activity.getSelfActivity()).flushCache();
        SaveUtils.clearShareValue(this.activity.getSelfActivity(), "intoSchool", "");
        SaveUtils.clearShareValue(this.activity.getSelfActivity(), "image", "");
        // commit writes synchronously, so the empty URI is saved before clearCache runs.
        this.activity.imagePrefs.edit().putString("uri_new", "").commit();
        this.activity.clearCache();
    }
}
