/*
 * Fetches network icons for the menu list off the UI thread and then refreshes the grid. Each URL
 * is read from ImageCacheConfig if it is cached there; otherwise it is downloaded through
 * ImageLoader2 and cached. The scaled result is stored in the menu's netBmp, which MenuAdapter
 * shows in place of the bundled drawable.
 */
package com.jalnenor.ui.businesscustom;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.imagecache.ImageLoader2;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;

import java.util.List;

/**
 * @description : 加载菜单的网络图标
 */
class IconLoadTask extends AsyncTask<Void, Void, Void> {
	private List<Menu> menus;
	private int iconSize;
	private BusinessCustomActivity activity;

	public IconLoadTask(BusinessCustomActivity context, int iconSize,
			List<Menu> menus) {
		super();
		this.activity = context;
		this.iconSize = iconSize;
		this.menus = menus;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int count = menus.size();
		/** 获取缓存图片 **/
		ImageCacheConfig cache = new ImageCacheConfig();
		for (int i = 0; i < count; i++) {
			Menu menu = menus.get(i);
			String icon = menu.getIconUrl();
			DebugLog.info("LoadDataAsync", icon);
			// Empty or null URLs, the text "null" and URLs without "http" are skipped, so those
			// menus keep their local icon.
			if ("".equals(icon) || icon == null || "null".equals(icon)) {
				continue;
			} else {
				if (icon.indexOf("http") < 0) {
					continue;
				} else {
					if (cache.contains(icon)) {
						Bitmap b = cache.getBitmap(icon);
						Bitmap bmp = Bitmap.createScaledBitmap(b, iconSize,
								iconSize, true);
						menu.netBmp = bmp;
					} else {
						Bitmap bmp = ImageLoader2.getInstance(activity)
								.loadBitmap(icon);
						if (bmp != null) {
							// The cache keeps the unscaled bitmap, and scaling is redone on every
							// load, for example to 110 by 110.
							cache.saveBitmap(bmp, icon);
							bmp = Bitmap.createScaledBitmap(bmp, iconSize,
									iconSize, true);
							menu.netBmp = bmp;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoad();
	}

	protected void finishLoad() {
		super.onPostExecute(null);
		// Runs on the UI thread after every netBmp field has been set.
		activity.menuAdapter.notifyDataSetChanged();
	}
}
