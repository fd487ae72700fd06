package com.ellaren.v3.commonfiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture file at a reduced size.
 */
public class CameraUtils {

	/** Decodes the file keeping one pixel in sampleSize along each side (8 gives 1/64 of the pixels). */
	public static Bitmap optimizeBitmap(int sampleSize, String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
