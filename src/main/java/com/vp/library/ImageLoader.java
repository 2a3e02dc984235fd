package com.vp.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

// Loads images at a fixed size; subclasses say how a bitmap is made from their data.
public abstract class ImageLoader {

	private final int mImageSize;

	public ImageLoader(Context context, int imageSize){
		mImageSize = imageSize;
	}

	public int getImageSize(){
		return mImageSize;
	}

	protected abstract Bitmap processBitmap(Object data);

	// Decodes with the largest power-of-two inSampleSize that keeps the bitmap no smaller than asked.
	public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		options.inSampleSize = 1;
		// E.g. 1000x800 asked at 300x300: a size of 2 gives 500x400, but 4 would give 250x200,
		// which is too small, so it stays 2.
		while(options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight){
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	}
}
