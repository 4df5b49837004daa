/*
 * Keeps two lazily created, process-wide BitmapUtils loaders built on ImageCacheConfig, one with a
 * fixed photo placeholder and one whose placeholder callers can change, plus two small Bitmap
 * helpers. Each loader is built once from the first Context passed in and then shared, so
 * placeholder settings made by one caller stay in effect for every later caller.
 */
package com.jalnenor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalnenor.R;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.lidroid.xutils.BitmapUtils;

import java.io.ByteArrayOutputStream;

public class BitmapHelper2 {
	private static BitmapUtils defaultBitmapUtils;
	private static BitmapUtils iconBitmapUtils;

	public static BitmapUtils getDefaultBitmapUtils(Context ctx){
		if(defaultBitmapUtils == null){
			defaultBitmapUtils = new BitmapUtils(ctx, ImageCacheConfig.getConfig());
			defaultBitmapUtils.configDefaultLoadFailedImage(R.drawable.take_photo);
			defaultBitmapUtils.configDefaultLoadingImage(R.drawable.take_photo);
		}
		return defaultBitmapUtils;
	}
	
	/**
	 * 获得一个应用图标的bitmapUtils
	 */
	public static BitmapUtils getIconBitmapUtils(Context ctx){
		return getBitmapUtilsWithPlaceholder(ctx, -1);
	}
	
	/**
	 * -1 selects the app-downloading icon, 0 keeps whatever placeholders were last set, and any
	 * other id becomes both the loading and the failure image.
	 */
	public static BitmapUtils getBitmapUtilsWithPlaceholder(Context ctx, int placeholderId){
		if(iconBitmapUtils == null){
			iconBitmapUtils = new BitmapUtils(ctx, ImageCacheConfig.getConfig());
		}
		if(placeholderId == -1){
			iconBitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
			iconBitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
		}else if(placeholderId != 0){
			iconBitmapUtils.configDefaultLoadFailedImage(placeholderId);
			iconBitmapUtils.configDefaultLoadingImage(placeholderId);
		}
		return iconBitmapUtils;
	}
	
	public static double getHeightToWidthRatio(Bitmap bitmap){
		double width = bitmap.getWidth();
		double height = bitmap.getHeight();
		// A bitmap 200 wide and 100 high gives 0.5; width 0 returns 0 instead of dividing by zero.
		return width == 0 ? 0d: height / width;
	}

	/**
	 * 把图片压缩成PNG字节；needRecycle 为 true 时压缩后回收原图
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality value 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress, so the bytes are already in output; the caller must
			// not draw this bitmap afterwards.
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
