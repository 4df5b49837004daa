/*
 * Decodes an image file downsampled toward a requested size. It then re-encodes the image as JPEG
 * at falling quality until the bytes fit about 100 KB, and decodes that result back into the
 * returned Bitmap.
 */
package com.jalnenor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片质量压缩
 */

public class SampledBitmapLoader {

    public Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // The sample comes from the longer side. A 4000x3000 image with reqWidth 1000 gives 4. A
        // 1500x3000 image with reqHeight 800 gives 3, which the decoder rounds down to 2. If the
        // longer side already fits, the sample is 1.
        int sample = (options.outWidth >= options.outHeight && options.outWidth > reqWidth)
                ? (options.outWidth / reqWidth)
                : (options.outWidth < options.outHeight && options.outHeight > reqHeight)
                ? (options.outHeight / reqHeight)
                : 1;
        options.inSampleSize = sample > 0 ? sample : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return compressToLimit(bitmap);
    }

    private Bitmap compressToLimit(Bitmap bitmap) {
        int LimitSize = 100;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        // Integer division means the loop runs while the JPEG is at least 103,424 bytes; quality
        // tries 100 again, then 90, 80 and so on.
        while (byteArrayOutputStream.toByteArray().length / 1024 > LimitSize) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            byteArrayOutputStream.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);// 这里，把压缩后的数据存放到baos中
            quality -= 10;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return BitmapFactory.decodeStream(byteArrayInputStream, null, null);
    }

}
