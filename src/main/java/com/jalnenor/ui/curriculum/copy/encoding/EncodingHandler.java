package com.jalnenor.ui.curriculum.copy.encoding;

import android.graphics.Bitmap;

import com.google.a.a_2;
import com.google.a.b.b_2;
import com.google.a.f_2;
import com.google.a.j;
import com.google.a.s;

import java.util.Hashtable;

public final class EncodingHandler {
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str, int widthAndHeight) throws s {
        Hashtable<f_2, String> hints = new Hashtable<f_2, String>();
        hints.put(f_2.CHARACTER_SET, "utf-8");
        b_2 matrix = new j().a(str, a_2.QR_CODE, widthAndHeight, widthAndHeight);
        int width = matrix.e();
        int height = matrix.f();
        // Cells never written stay 0, which is fully transparent in ARGB_8888, so only the set
        // cells are painted black.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.a(x, y)) {
                    // Row-major index: in a matrix 100 wide, cell (3, 2) lands at 2 * 100 + 3 =
                    // 203.
                    pixels[y * width + x] = BLACK;
                }

            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        // The stride equals the width because the pixel array is packed row after row with no
        // padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
