/*
 * Background worker started by SettingsFragment.initWindowSize that wipes download state and cache
 * files. It cancels every download and saves their states, deletes their rows from the database
 * and clears the in-memory list. It then deletes the download directory, reporting to
 * cacheHandler, and the school data directory, reporting to CacheCleanCallback.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.into.service.DownLoadService;
import com.jalnenor.util.FileDeleter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class CacheCleanThread extends Thread {

	final SettingsFragment owner;

	CacheCleanThread(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.downloadRecords = DownLoadService.getDownloadManager(owner.getSelfActivity());
		DebugLog.info("loaddedede", owner.downloadRecords.getDownloadCount() + "-----");
		try {
			owner.downloadRecords.cancelAll();
			owner.downloadRecords.saveAllStates();
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		DbUtils db = DbUtils.create(owner.getSelfActivity());
		try {
			db.deleteAll(owner.downloadRecords.getDownloads()); // 清理下载项目的缓存
			owner.downloadRecords.getDownloads().clear();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		// Skipped while cacheCleared is already true; ClearCacheConfirmListener resets it before
		// each start, so a fresh confirm always retries.
		if (!owner.cacheCleared) {
			try {
				FileDeleter.deleteFile(SettingsFragment.downloadDir, owner.cacheHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DebugLog.info("deleteSchoolfile", owner.schoolFilesDeleted + "--");
		if (!owner.schoolFilesDeleted) {
			try {
				FileDeleter.deleteFile(SettingsFragment.schoolDataDir, new CacheCleanCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
