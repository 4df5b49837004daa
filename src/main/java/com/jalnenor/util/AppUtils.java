/*
 * Static Android helpers for reading package info, handing an APK to the system installer and
 * checking connectivity. installBundledApk drives the main path: it copies an APK from the app's
 * assets into the app directory through copyStream, then calls installApk, which wraps the file in
 * a FileProvider content URI with read permission granted. setApkData does the same URI and
 * permission setup on an Intent the caller supplies, without starting it. The remaining methods
 * are independent queries against PackageManager and ConnectivityManager.
 */
package com.jalnenor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;
import android.support.v4.content.FileProvider;

import com.jalnenor.R;
import com.jalnenor.ui.school.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用程序工具类:包含了一些通用的方法
 */
public class AppUtils {


    /**
     * Returns the versionCode of the named package, or 0 when PackageManager throws
     * NameNotFoundException, so 0 also stands for a package that is not installed.
     */
    public static int getVersionCode(Context ctx, String packageName) {

        int versionCode = 0;
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 安装apk文件
     *
     */
    public static void installApk(Activity activity, String saveFileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority packageName + ".fileprovider" must match a FileProvider declared in the
        // manifest, and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                new File(saveFileName)), "application/vnd.android.package-archive");
        // Without this flag the installer could not read a content URI owned by this app's
        // provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in,R.anim.left_out);
    }

    /**
     * 安装包交给安装程序时用 FileProvider 的 content:// 地址（API 24 起不接受 file:// 地址）。
     */
    public static void setApkData(Context context, Intent intent, String path) {
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // info stays null only when the lookup threw, so true means PackageManager found the
        // package.
        return info != null ? true : false;
    }

    /**
     * The APK is written to external storage before installing, so storage must be mounted;
     * otherwise only a Toast is shown and nothing is copied.
     */
    public static void installBundledApk(Activity activity) {
        // 首先判断sd卡是否存在
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        } else {
            AssetManager am = activity.getAssets();
            try {
                // Opening the asset throws IOException if it is absent, which the catch below
                // prints before returning.
                InputStream in = am.open("ECard-T.apk");
                if (in != null) {
                    String root = StoragePaths.getAppDir();
                    File dir = new File(root);
                    if (!dir.exists()) {
                        // mkdir creates only the last path segment, so the parent of
                        // StoragePaths.getAppDir() must already exist.
                        dir.mkdir();
                    }
                    String saveFileName = root + "/ECard-T.apk";
                    File dest = new File(saveFileName);
                    // An earlier copy is deleted so the installer gets a freshly written file
                    // rather than leftovers.
                    if (dest.exists()) {
                        dest.delete();
                    }
                    dest.createNewFile();
                    copyStream(in, dest);
                    installApk(activity, saveFileName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then flushes and closes the output; the
     * outer finally closes is on every path, so the caller must not reuse it. Errors are printed,
     * not rethrown, so a caller cannot tell a partial copy from a full one.
     */
    public static void copyStream(InputStream is, File dest) {
        try {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(dest);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                try {
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否有网络
     *
     * @param context
     *            上下文
     * @return true:有数据 false:没数据
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when the service or its network list is missing.
        boolean isconnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns true on the first network of any type in the CONNECTED state.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isconnected = true;
                        break;
                    }
                }
            }
        }

        return isconnected;
    }
}
