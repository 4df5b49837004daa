/*
 * Fetches a bitmap by URL through three levels in turn: the memory cache, then the disk cache,
 * then a network download. A hit at a lower level is copied into the faster levels, so the next
 * request for the same URL is served from memory. The single instance is created lazily and keeps
 * its caches for the life of the process.
 */
package com.jalnenor.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器：依次从内存缓存、磁盘缓存和网络获取图片
 */
public class ImageLoader2 {
	
	
	private static ImageLoader2 instance;
	private MemoryCache memoryCache;
	private ImageCacheConfig diskCache;
	private boolean enabled = true;
	private ExecutorService threadPool;
	private Map<String, ImageView> viewMap;

	private ImageLoader2(Context context) {
		memoryCache = new MemoryCache(context);
		diskCache = new ImageCacheConfig();
		int count = Runtime.getRuntime().availableProcessors();
		threadPool = Executors.newFixedThreadPool(count + 1);
		viewMap = new HashMap<String, ImageView>();

	}

	/**
	 * Only the first call's context is used to build the instance; any later context argument is
	 * ignored.
	 */
	public static ImageLoader2 getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader2(context);
		return instance;
	}

	/**
	 * Runs on the calling thread, and the download can block it. Returns null when all three
	 * sources come up empty, and nothing is cached in that case.
	 */
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap;
		bitmap = memoryCache.get(url);
		if (bitmap == null) {
			bitmap = diskCache.getBitmap(url);
			if (bitmap == null) {
				bitmap = ImageDownloader.downloadBitmap(url);
				if (bitmap != null) {
					// A fresh download goes to disk before memory, so the bitmap is available from
					// both levels afterwards.
					diskCache.saveBitmap(bitmap, url);
					memoryCache.put(url, bitmap);
				}
			} else {
				// A disk hit is promoted to memory so that later lookups skip the disk read.
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

}
