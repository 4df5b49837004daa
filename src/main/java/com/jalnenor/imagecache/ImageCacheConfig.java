/*
 * Disk cache for bitmaps keyed by URL: each image is written as a PNG named by the lowercase hex
 * MD5 of its URL inside the cache directory, and read back by decoding that file. The static
 * getters build directory paths from StoragePaths.getAppDir(), and several of them return the same
 * cache path under different names. contains, getBitmap and saveBitmap all go through fileFor, so
 * reads and writes for one URL meet at the same file name.
 */
package com.jalnenor.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnenor.ui.school.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 图片磁盘缓存：图片按地址的 MD5 命名存放在 .mzone/cache 下；同时提供缓存与图片目录。
 */
public class ImageCacheConfig {

	/**
	 * 图片缓存目录（不带结尾的 "/"），例如 "/sdcard/.mzone/cache"
	 */
	public static String getCacheDirPath() {
		return StoragePaths.getAppDir() + File.separator + "cache";
	}

	/**
	 * 图片缓存目录，带结尾的 "/"，用于直接拼接文件名
	 */
	public static String getCacheDir() {
		// Adds the separator so a file name can be appended directly, unlike getCacheDirPath.
		return getCacheDirPath() + File.separator;
	}

	/** 同 getCacheDirPath，供设置页清理缓存使用 **/
	public static String getCachePath() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：校园应用的图标与资料缓存 **/
	public static String getSchoolDataDir() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：BitmapUtils 的磁盘缓存目录 **/
	public static String getDiskCachePath() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：BitmapUtils 的磁盘缓存目录 **/
	public static String getConfig() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：BitmapUtils 的磁盘缓存目录 **/
	public static String getDefault() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：BitmapUtils 的磁盘缓存目录 **/
	public static String getDefaultConfig() {
		return getCacheDirPath();
	}

	/** 同 getCacheDirPath：BitmapUtils 的磁盘缓存目录 **/
	public static String getInstance() {
		return getCacheDirPath();
	}

	/**
	 * 保存图片的目录，带结尾的 "/"，例如 "/sdcard/.mzone/pictures/"
	 */
	public static String getPictureDir() {
		return StoragePaths.getAppDir() + File.separator + "pictures" + File.separator;
	}

	/**
	 * 地址对应的缓存文件
	 */
	private File fileFor(String url) {
		return new File(getCacheDirPath(), md5(url));
	}

	/**
	 * 磁盘中是否有该地址的图片
	 */
	public boolean contains(String url) {
		// A null URL counts as absent, and isFile also rejects a directory that has the hashed
		// name.
		return url != null && fileFor(url).isFile();
	}

	/** 同 contains **/
	public boolean exists(String url) {
		return contains(url);
	}

	/** 同 contains **/
	public boolean hasBitmap(String url) {
		return contains(url);
	}

	/**
	 * 读取缓存的图片，没有或无法解码时返回 null
	 */
	public Bitmap getBitmap(String url) {
		if (!contains(url)) {
			return null;
		}
		return BitmapFactory.decodeFile(fileFor(url).getAbsolutePath());
	}

	/**
	 * 把图片以 PNG 写入缓存，写入失败时忽略
	 */
	public void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap == null || url == null) {
			return;
		}
		File dir = new File(getCacheDirPath());
		// Creates the cache directory on the first write; if it cannot be created, nothing is
		// saved.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileFor(url));
			// PNG is lossless, so the encoder ignores the quality argument of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					// Closing in finally releases the file handle even when compress throws;
					// errors from close are swallowed.
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** 同 saveBitmap **/
	public void put(Bitmap bitmap, String url) {
		saveBitmap(bitmap, url);
	}

	/** 同 saveBitmap **/
	public void putBitmap(Bitmap bitmap, String url) {
		saveBitmap(bitmap, url);
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Each byte is masked to 0..255 and printed as two hex digits, for example byte -1
				// becomes "ff", so a 16-byte digest gives a 32-character name.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the name falls back to the decimal String hashCode,
			// which can be negative.
			return String.valueOf(text.hashCode());
		}
	}
}
