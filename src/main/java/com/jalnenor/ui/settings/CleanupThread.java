/*
 * Background thread that clears download data. It cancels every task in the download manager,
 * saves their states, deletes their database records and clears the list. It then deletes the
 * storage directory unless cacheCleared is set, and the app directory unless downloading is set.
 * Each step catches its own exception, so a failure in one does not stop the next.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.into.service.DownLoadService;
import com.jalnenor.util.FileDeleter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class CleanupThread extends Thread {
    final SettingsActivity activity;

    CleanupThread(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // java.lang.Thread
    public void run() {
        // Stored on the activity so that the activity and this thread share the same manager
        // instance.
        this.activity.businessService = DownLoadService.getDownloadManager(this.activity.getSelfActivity());
        DebugLog.info("loaddedede", String.valueOf(this.activity.businessService.getDownloadCount()) + "-----");
        try {
            this.activity.businessService.cancelAll();
            this.activity.businessService.saveAllStates();
        } catch (DbException e) {
            e.printStackTrace();
        }
        DbUtils dbUtils = DbUtils.create(this.activity.getSelfActivity());
        try {
            dbUtils.deleteAll(this.activity.businessService.getDownloads());
            // The in-memory list is cleared only after deleteAll succeeds; if deleteAll throws,
            // the list keeps its entries.
            this.activity.businessService.getDownloads().clear();
        } catch (DbException e2) {
            e2.printStackTrace();
        }
        if (!this.activity.cacheCleared) {
            try {
                FileDeleter.deleteFile(SettingsActivity.storageDir, this.activity.cacheHandler);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        DebugLog.info("deleteSchoolfile", String.valueOf(this.activity.downloading) + "--");
        if (!this.activity.downloading) {
            try {
                FileDeleter.deleteFile(SettingsActivity.appDir, new DeleteFinishedCallback(this));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
