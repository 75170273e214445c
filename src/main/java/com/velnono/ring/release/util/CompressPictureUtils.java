package com.velnono.ring.release.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is sent.
 */
public class CompressPictureUtils {

	/**
	 * Reads the picture at fromFile, halving its sides until it holds at most maxPixels pixels,
	 * and writes it to toFile as a JPEG of the given quality (0 to 100).
	 */
	public static void transImage(String fromFile, String toFile, int maxPixels, int quality) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This decodes bounds only, so outWidth and outHeight are known before any pixel memory is
		// spent.
		BitmapFactory.decodeFile(fromFile, options);
		options.inSampleSize = 1;
		// The sides are halved until the area fits. 4000×3000 against 800000 needs 4, which gives
		// 1000×750 = 750000.
		while ((long) options.outWidth * options.outHeight
				/ ((long) options.inSampleSize * options.inSampleSize) > maxPixels) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(fromFile, options);
		// An unreadable file leaves toFile unwritten.
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(toFile)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}
}
