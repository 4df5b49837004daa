/*
 * Confirm action of the clear-cache dialog: it resets both done flags, empties the icon bitmap
 * cache, blanks the saved school and image values, then starts CacheCleanThread through
 * initWindowSize.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.SaveUtils;

class ClearCacheConfirmListener implements DialogUtil.ClickCallback {
	final SettingsFragment owner;
	ClearCacheConfirmListener(SettingsFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick() {
		// Both flags must be false before the thread starts, or it skips the matching directory.
		owner.cacheCleared = false;
		owner.schoolFilesDeleted = false;
		// 清理图片缓存
		BitmapHelper2.getIconBitmapUtils(owner.getSelfActivity()).clearCache();
		BitmapHelper2.getIconBitmapUtils(owner.getSelfActivity()).flushCache();
		SaveUtils.clearShareValue(owner.getSelfActivity(),"intoSchool","");
		SaveUtils.clearShareValue(owner.getSelfActivity(),"image","");
		owner.imagePrefs.edit().putString("uri_new", "").commit();
		owner.initWindowSize();
	}
}
