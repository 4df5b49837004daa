/*
 * Stores the shared output path and starts a ViewCaptureThread to snapshot the view into it.
 */
package com.jalnenor.util;

import android.os.Handler;
import android.view.View;

/**
 * 分享留影
 */

public class ShareImage {

    public static String imagePath;

    public static void captureView(View view, Handler handler1) {
        new ViewCaptureThread(view, handler1).start();
    }



}
