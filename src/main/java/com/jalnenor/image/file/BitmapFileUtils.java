/*
 * Resolves names inside the app image directory and decodes those files to bitmaps, returning null
 * for a null or missing file.
 */
package com.jalnenor.image.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnenor.account.AppPaths;

import java.io.File;

/**
 * 应用图片目录中的图片文件
 */
public class BitmapFileUtils {

	/** 图片目录下的文件（不一定存在） */
	public static File getFile(String fileName) {
		return new File(AppPaths.imagesDir, fileName);
	}

	/** 解码图片文件，失败时返回 null */
	public static Bitmap decodeFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		// BitmapFactory returns null when the file is not a decodable image.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
