/*
 * Builds paths under the external storage root for the hidden ".mzone" folder and its APK download
 * subfolder, and checks whether a named APK exists there.
 */
package com.jalnenor.ui.school.util;

import android.os.Environment;

import java.io.File;

/**
 * App 外部存储路径工具类
 *
 */
public class StoragePaths {

    public static boolean isApkExists(String name) {
        // For example, name "foo" maps to "<root>/.mzone/appdownload/foo.apk".
        String fileName = getDownloadDir() + "/" + name + ".apk";
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * 获取下载的apk存储路径
     */
    public static String getDownloadDir() {
        String tmp = getExternalRoot();
        return tmp + File.separator + ".mzone/appdownload";
    }

    /**
     * 获取根目录下的.mzone文件夹路径
     */
    public static String getAppDir() {
        String tmp = getExternalRoot();
        return tmp + File.separator + ".mzone";
    }

    /**
     * 获取存储卡根目录，未挂载时返回空字符串
     */
    private static String getExternalRoot() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
        }
        // When storage is not mounted the root is "", so the built paths start at "/.mzone".
        return sdDir != null ? sdDir.toString() : "";
    }

}
