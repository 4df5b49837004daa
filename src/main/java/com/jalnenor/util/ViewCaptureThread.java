/*
 * Thread that snapshots a view's drawing cache into a JPEG file in the image cache directory and
 * reports the outcome to an optional handler. It sends what 1 on success and what 2 on any
 * failure, both carrying the file path in obj.
 */
package com.jalnenor.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnenor.imagecache.ImageCacheConfig;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ViewCaptureThread extends Thread {
    final View view;
    final Handler handler;

    ViewCaptureThread(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The path is published before any work and never changes, so each capture overwrites the
        // same file and failure messages still name it.
        ShareImage.imagePath = ImageCacheConfig.getCacheDir() + "share_img.jpg";
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bm = view.getDrawingCache();
        // The drawing cache can be null, for example when the view has zero width or height.
        if (bm == null) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = ShareImage.imagePath;
                msg.what = 2;
                handler.sendMessage(msg);
            }
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(ShareImage.imagePath);
        } catch (FileNotFoundException e) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = ShareImage.imagePath;
                msg.what = 2;
                handler.sendMessage(msg);
            }
            e.printStackTrace();
            return;
        }
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.close();
            out.flush();
        } catch (IOException e) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = ShareImage.imagePath;
                msg.what = 2;
                handler.sendMessage(msg);
            }
            e.printStackTrace();
            return;
        }
        // Reached only after the file was written and closed without an exception.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = ShareImage.imagePath;
            handler.sendMessage(msg);
        }
    }
}
