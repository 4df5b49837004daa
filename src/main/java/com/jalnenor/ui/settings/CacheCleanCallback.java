/*
 * Completion callback for deleting the school data directory: whatever the result code, it sets
 * the fragment's schoolFilesDeleted flag and logs the code.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.FileDeleter;

class CacheCleanCallback implements FileDeleter.DeleteCallback{
	final CacheCleanThread owner;
	CacheCleanCallback(CacheCleanThread owner){
		this.owner = owner;
	}
	@Override
	public void onResult(int result) {
		owner.owner.schoolFilesDeleted = true;
		DebugLog.info("deleteSchoolfile", result + "--");
	}
}
