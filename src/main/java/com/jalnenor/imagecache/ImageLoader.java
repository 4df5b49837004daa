/*
 * Loads URL images into ImageViews asynchronously. A process-wide map of soft references serves
 * drawables that were already loaded. On a miss, a pool of three threads fetches the bitmap
 * through ImageLoader2 and wraps it as a BitmapDrawable. The drawable is stored in the map, then a
 * post to the main thread displays it and notifies the callback. The map is shared by every
 * instance and guarded by synchronizing on the map itself.
 */
package com.jalnenor.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jalnenor.bean.school.SchoolIndexContent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：已加载过的图片直接返回并显示；否则在后台经 ImageLoader2（内存、磁盘、网络）取图，
 * 取到后在主线程显示到 ImageView，并回调 LoadCallback。
 */
public class ImageLoader {

	/**
	 * Soft references let the garbage collector drop drawables under memory pressure; a cleared
	 * entry reads as a miss and is loaded again.
	 */
	private static final Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * At most three loads run at once; further requests wait in the executor queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 加载图片到 imageView（可为 null）。已缓存时立即显示并返回该图片，否则返回 null，
	 * 加载完成后显示并调用 callback（失败时 drawable 为 null）。
	 */
	public Drawable load(ImageView imageView, Context context, String imageUrl, LoadCallback callback) {
		return loadIntoContent(imageView, null, context, imageUrl, callback);
	}

	/**
	 * 同 load，另把图片存入 content 的 icon（content 可为 null）。
	 */
	public Drawable loadIntoContent(final ImageView imageView, final SchoolIndexContent content,
			Context context, final String imageUrl, final LoadCallback callback) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return null;
		}
		Drawable cached = getCached(imageUrl);
		if (cached != null) {
			show(imageView, content, imageUrl, cached);
			return cached;
		}
		// The background task keeps the application context when one exists, so it does not hold
		// on to the caller's Activity.
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageLoader2.getInstance(appContext).loadBitmap(imageUrl);
				// A failed load gives a null drawable, which is not cached, so the next request
				// for the same URL tries again.
				final Drawable drawable = bitmap == null ? null
						: new BitmapDrawable(appContext.getResources(), bitmap);
				if (drawable != null) {
					synchronized (drawableCache) {
						drawableCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				// Views and the callback are touched only on the main looper.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (drawable != null) {
							show(imageView, content, imageUrl, drawable);
						}
						if (callback != null) {
							callback.onImageLoaded(drawable, imageUrl);
						}
					}
				});
			}
		});
		// Null tells the caller that the image will arrive later through show and the callback.
		return null;
	}

	private static Drawable getCached(String imageUrl) {
		synchronized (drawableCache) {
			SoftReference<Drawable> ref = drawableCache.get(imageUrl);
			return ref == null ? null : ref.get();
		}
	}

	/**
	 * 视图的 tag 为空或等于该地址时才显示，复用的列表项不会显示过期的图片。
	 */
	private static void show(ImageView imageView, SchoolIndexContent content, String imageUrl, Drawable drawable) {
		if (content != null) {
			content.setIcon(drawable);
		}
		if (imageView != null && (imageView.getTag() == null || imageUrl.equals(imageView.getTag()))) {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 图片加载完成回调
	 */
	public interface LoadCallback {
		void onImageLoaded(Drawable drawable, String imageUrl);
	}
}
