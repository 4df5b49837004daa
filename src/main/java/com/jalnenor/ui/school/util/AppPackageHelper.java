/*
 * Decides whether an app package needs installing or updating. It asks PackageManager for the
 * installed version and compares it part by part with a new version string. checkInstallStatus
 * combines the installed check, the version lookup and isGreaterVersion into negative status
 * codes. The file helpers check for downloaded APKs in the StoragePaths download directory and
 * delete files.
 */
package com.jalnenor.ui.school.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jalnenor.util.CommonUtils;

import java.io.File;

/**
 * 包操作辅助类，判断是否安装过 判断是否下载过Apk
 */

public class AppPackageHelper {
    public static boolean isPackageInstalled(String packageName, Context cx) {
        PackageInfo pi = null;
        try {
            // A missing package throws NameNotFoundException, which is swallowed so the method
            // returns false.
            pi = cx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return pi != null;
    }

    public static String getVersionName(String packageName, Context cx) {
        // Stays "" when the package is not installed.
        String verName = "";
        PackageInfo pi = null;
        try {
            pi = cx.getPackageManager().getPackageInfo(packageName, 0);
            verName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 检查安装与更新的状态
     *
     * @param packageName 包名
     * @param newVersion  新版本
     * @param cx          {@link Context}
     * @return -1表示不需要安装，-2表示要安装新版本
     */
    public static int checkInstallStatus(boolean forceUpdate, String packageName, String newVersion,
                                         Context cx) {
        Log.i("verName", "11---" + forceUpdate + "--" + packageName);
        String verName = null;
        try {
            // 判断是否存在此应用,存在：获取verName,不存在：保持null
            if (isPackageInstalled(packageName, cx)) {
                PackageInfo pi = cx.getPackageManager().getPackageInfo(packageName, 0);
                verName = pi.versionName;
            }
            Log.i("verName", verName + "---" + forceUpdate + "--" + packageName);
            // 不更新并且不存在，就不做处理
            if (CommonUtils.isBlank(verName) && !forceUpdate) {// 表示没有安装
                // Codes: -4 means not installed and no forced update, -3 not installed but forced,
                // -2 installed with an older version, -1 installed and already current.
                return -4;
                // 更新并且不存在，再安装一个新的
            } else if (CommonUtils.isBlank(verName) && forceUpdate) {// 表示没有安装
                return -3;
                // 版本号大于已安装应用即安装
            } else if (!CommonUtils.isBlank(verName) && isGreaterVersion(newVersion, verName)) {
                // For example, installed "1.2.9" with new "1.3.0" compares 3 > 2 in the second
                // part and gives -2.
                return -2;
                // 版本号不大于已安装应用，就不做操作
            } else if (!CommonUtils.isBlank(verName) && !isGreaterVersion(newVersion, verName)) {
                return -1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The four branches above cover every combination, so -6 is reached only when
        // getPackageInfo throws after isPackageInstalled has succeeded.
        return -6;
    }

    /**
     * 判断是否已经下载过
     */
    public static boolean isApkDownloaded(String name) {
        // The name is given without extension; ".apk" is appended by StoragePaths.
        return StoragePaths.isApkExists(name);
    }

    /**
     * 删除已存在的File
     */
    public static boolean deleteExistingFile(String filePath) {
        File f = new File(filePath);
        // Returns false for a missing path or a directory; deleteFile repeats the same check.
        if (f.exists() && f.isFile()) {
            return deleteFile(filePath);
        }
        return false;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        File f = new File(filePath);
        if (f.exists() && f.isFile()) {
            // Returns false if the delete call fails, for example for lack of permission.
            if (f.delete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 比较版本大小
     */
    public static boolean isGreaterVersion(String currentVersion,
                                           String compareVersion) {
        // A blank version on either side counts as "not greater", so an installed app with a blank
        // newVersion yields -1.
        if (CommonUtils.isBlank(currentVersion) || CommonUtils.isBlank(compareVersion)) {
            return false;
        } else {
            return compareVersionStrings(currentVersion, compareVersion);
        }
    }

    /**
     * @param currentVersion 当前版本号
     * @param compareVersion 需比较的另一个版本号，如果当前版本号比另一个版本号大，返回true，否的话，返回false；相等为false.
     */
    public static boolean compareVersionStrings(String currentVersion,
                                                String compareVersion) {
        // Splits on literal dots and compares at most the first three parts numerically, so "1.10"
        // beats "1.9" (10 > 9).
        String[] first = currentVersion.split("\\.");
        String[] second = compareVersion.split("\\.");

        if (first.length > 0 && second.length > 0) {
            double a = CommonUtils.parseDoubleSafe(first[0]);
            double b = CommonUtils.parseDoubleSafe(second[0]);
            if (a > b) {
                return true;
            } else if (a < b) {
                return false;
            }
        }
        // A part is compared only when both strings have it, so "1.2.1" against "1.2" is decided
        // by the first two parts and returns false.
        if (first.length > 1 && second.length > 1) {
            double a = CommonUtils.parseDoubleSafe(first[1]);
            double b = CommonUtils.parseDoubleSafe(second[1]);
            if (a > b) {
                return true;
            } else if (a < b) {
                return false;
            }
        }
        if (first.length > 2 && second.length > 2) {
            double a = CommonUtils.parseDoubleSafe(first[2]);
            double b = CommonUtils.parseDoubleSafe(second[2]);
            if (a > b) {
                return true;
            } else if (a < b) {
                return false;
            }
        }
        return false;
    }
}
