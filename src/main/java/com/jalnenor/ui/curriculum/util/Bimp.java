/*
 * Holds process-wide static state, a counter and a list of ImageItem. It also loads an image file
 * scaled down by a power of two so that neither side exceeds 1000 pixels.
 */
package com.jalnenor.ui.curriculum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	public static int max = 0;
	/**
	 * Static and mutable, so every caller shares one list for the life of the process.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();

	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so no pixel memory is allocated. The stream is
		// then closed because that read has consumed it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap;
		// halve the size until both sides fit within 1000 pixels
		while (true) {
			// Example: a 3000x2000 image fails at shifts 0 and 1 (1500 > 1000) and passes at shift
			// 2 (750x500), giving inSampleSize 4. If the header cannot be read, the sizes are -1,
			// the loop stops at once and the decode returns null.
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i += 1;
		}
		return bitmap;
	}
}
