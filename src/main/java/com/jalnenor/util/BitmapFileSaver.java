/*
 * Saves a Bitmap as a JPEG at quality 100 to the file path passed in, but only while external
 * storage is mounted. It first makes sure StoragePaths.photoDir exists, then creates the target
 * file if needed and streams the compressed image into it. The File is returned on success, and
 * null when storage is not mounted or when opening or writing the stream fails.
 */
package com.jalnenor.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.jalnenor.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将Bitmap导入文件到本地上
 */

public class BitmapFileSaver {

    public static String path = "";

    //保存图片到文件
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断外部存储是否存在
            File dir = new File(StoragePaths.photoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }// 判断应用的外部存储文件夹是否存在
            // Uses the path parameter, which hides the static field of the same name; the
            // directory made above does not depend on it.
            file = new File(path);
            if (!file.exists()) {
                try {
                    file.createNewFile();// 创建新文件
                } catch (IOException e) {
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (out != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 将图片流写入到文件
                    out.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file = null;
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (out != null) { // 关闭输出流
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }


}
