/*
 * Makes LruCache count entries in bytes, so the maxSize given by MemoryCache acts as a memory
 * budget.
 */
package com.jalnenor.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class SizedBitmapCache extends LruCache<String, Bitmap> {
	
	SizedBitmapCache(MemoryCache owner, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		int bitmapFileSize = 0;
		if (null != value) {
			// Example: a 100×100 ARGB_8888 bitmap has 400 row bytes, so it weighs 40,000 bytes. A
			// null value weighs 0.
			bitmapFileSize = value.getHeight() * value.getRowBytes();
		}
		return bitmapFileSize;
	}
}
