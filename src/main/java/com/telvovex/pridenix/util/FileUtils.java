/*
 * Shrinks a picture file by whole powers of two and saves it as a JPEG, falling back to the source
 * file when it cannot.
 */
package com.telvovex.pridenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具
 */
public class FileUtils {
	private static final int MAX_SIDE = 1280;

	/** A JPEG copy of the picture at SRC_PATH, at most 1280 px on its longer side, written to DEST_PATH. */
	public static File compressFile(String srcPath, String destPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the picture's size, without loading its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		// The sample doubles until the longer side fits. A 4000 px side gives 2000 at sample 2 and
		// 1000 at sample 4, so the sample is 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options turn off inJustDecodeBounds so the second pass loads the pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		File dest = new File(destPath);
		if (bitmap == null) {
			// A file that will not decode gives back the source path; a write failure below does
			// the same.
			return new File(srcPath);
		}
		try {
			FileOutputStream out = new FileOutputStream(dest);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new File(srcPath);
		}
		return dest;
	}
}
