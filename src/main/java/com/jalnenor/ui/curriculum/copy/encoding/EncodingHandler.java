/*
 * Turns a string into a square QR code bitmap by encoding it with ZXing into a module matrix and
 * then copying that matrix pixel by pixel into an ARGB bitmap.
 */
package com.jalnenor.ui.curriculum.copy.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Declares UTF-8 so that non-ASCII text is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // Width and height are read from the returned matrix, so the loops and the bitmap follow
        // the matrix size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is all zeros, which in ARGB_8888 is fully transparent, so only set
        // modules get painted.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: with width 200, the module at x=3, y=2 lands
                    // at index 2*200+3 = 403.
                    pixels[y * width + x] = BLACK;
                }

            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        // A stride of width matches the row-major layout filled above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
