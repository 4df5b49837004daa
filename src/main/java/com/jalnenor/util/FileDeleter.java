/*
 * Recursively deletes a file or a directory tree and reports through a Handler message or a
 * DeleteCallback code. Code 2 means the starting path does not exist. Code 1 means the tree just
 * processed is the download directory (Handler overload) or the image cache directory (callback
 * overload). Each nested directory is handled by a recursive call that shares the same handler or
 * callback.
 */
package com.jalnenor.util;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.util.StoragePaths;

import java.io.File;

/**
 * 递归删除文件 ，包括文件夹
 * 
 * 
 */
public class FileDeleter {

	/**
	 * Always returns true; the outcome shows only through the handler messages, and a failed
	 * delete is not reported.
	 */
	public static boolean deleteFile(String schoolPath, Handler mHandler) {

		File file = new File(schoolPath);
		// 文件不存在时发送消息 2；如果是一个文件，则直接删除
		if (!file.exists()) {
			Message message = new Message();
			message.what = 2;
			if (mHandler != null)
				mHandler.sendMessage(message);
		}
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File fileDel = new File(schoolPath + "/" + filelist[i]);
				if (!fileDel.isDirectory()) {
					fileDel.delete();
				} else if (fileDel.isDirectory()) {
					// 递规的方式删除文件夹
					deleteFile(schoolPath + "/" + filelist[i], mHandler);
				}
				DebugLog.info("delfile", fileDel + "--");
			}
			// The directory is removed after its children, because File.delete fails on a
			// directory that is not empty.
			file.delete();
			// Message 1 is sent only when the absolute path equals the download directory string
			// exactly.
			if (file.getAbsolutePath() != null && file.getAbsolutePath().equals(StoragePaths.getDownloadDir())) {
				Message message = new Message();
				message.what = 1;
				if (mHandler != null)
					mHandler.sendMessage(message);
			}
		}
		return true;
	}

	/**
	 * 清理数据
	 */
	public static boolean deleteFile(String schoolPath, DeleteCallback deleteCallback) {
		File file = new File(schoolPath);
		// 文件不存在时回调 2；如果是一个文件，则直接删除
		if (!file.exists() && deleteCallback != null) {
			// The method does not stop here: it still goes on to delete the path.
			deleteCallback.onResult(2);
		}
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File fileDel = new File(schoolPath + "/" + filelist[i]);
				if (!fileDel.isDirectory()) {
					fileDel.delete();
				} else if (fileDel.isDirectory()) {
					// 递规的方式删除文件夹
					deleteFile(schoolPath + "/" + filelist[i], deleteCallback);
				}
				DebugLog.info("deleteSchoolfile", fileDel + "--");
			}
			// Code 1 is sent only when the path matches the cache directory path exactly, not for
			// its subfolders.
			if (file.getAbsolutePath() != null && file.getAbsolutePath().equals(ImageCacheConfig.getCacheDirPath()) && deleteCallback != null) {
				deleteCallback.onResult(1);
			}
		}
		return true;
	}

	public interface DeleteCallback {
		public void onResult(int result);
	}
}
