/*
 * Keeps bitmaps in memory, keyed by URL, in an LRU cache whose limit is a byte budget taken from
 * the app's memory class. get and put both lock on the cache, so callers on several threads see
 * consistent entries.
 */
package com.jalnenor.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 基于 LruCache 的图片内存缓存
 */
@SuppressWarnings("deprecation")
public class MemoryCache {
	/**
	 * The field is static, so each new MemoryCache replaces the cache that every instance shares.
	 */
	private static LruCache<String, Bitmap> cache;
	
	@SuppressWarnings("unchecked")
	public MemoryCache(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 取应用可用内存的四分之一，最多 16MB
		int memory = manager.getMemoryClass() * 1024 * 1024 / 4;
		// Example: a memory class of 64 gives 16,777,216 bytes, exactly the cap. A class of 128
		// would give 32 MB and is cut to 16 MB.
		if (memory > (16 * 1024 * 1024))
			memory = 16 * 1024 * 1024;

		cache = new SizedBitmapCache(this, memory);
	}

	public Bitmap get(String url) {
		Bitmap bitmap = null;
		synchronized (cache) {
				bitmap = cache.get(url);
				if (bitmap != null) {
					// Removing the entry and putting it back places it at the most recently used
					// end.
					cache.remove(url);
					cache.put(url, bitmap);
				}
		}
		return bitmap;
	}

	public void put(String url, Bitmap bitmap) {
		// LruCache.put throws on a null value, so null bitmaps are ignored.
		if(bitmap==null) return;
			synchronized (cache) {
				cache.put(url, bitmap);
			}
	}
}
