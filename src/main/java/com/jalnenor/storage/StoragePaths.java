package com.jalnenor.storage;

import android.os.Environment;

/**
 * 存储卡上的图片目录（以 "/" 结尾，直接拼接文件名使用）
 */
public class StoragePaths {

	/** 聊天图片等保存目录 */
	public static String photoDir = Environment.getExternalStorageDirectory().getPath()
			+ "/.mzone/photo/";

	/** 拍照时的临时目录 */
	public static String cameraCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/.mzone/camera/";
}
