/*
 * Decodes drawable resources at reduced resolution. A bounds-only decode first reads the real
 * image size, a sampling factor is derived from that size and the requested size, and the same
 * options object is then reused for the real decode.
 */
package ca.norriren.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageSampler {
    //Find ideal sample size
    public static int computeInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            // The ratio comes from the smaller side only; e.g. a 2000x1000 image with a 500x500
            // request takes the else branch, giving round(1000/500) = 2.
            if (width < height) {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            } else {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
        }
        return inSampleSize;
    }

    //Optimized resizing
    public static BitmapFactory.Options getSampledOptions (Resources res, int resId, int optimalWidth, int optimalHeight)
    {
        //Handles bitmap options for the decode object
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        //Read actual image width and height
        final int bitmapWidth = options.outWidth;
        final int bitmapHeight = options.outHeight;
        //Set sampling options
        options.inSampleSize =computeInSampleSize(bitmapWidth,bitmapHeight,optimalWidth,optimalHeight);
        // This must be reset, or the second decode would again return only bounds instead of a
        // bitmap.
        options.inJustDecodeBounds = false;
        return options;
    }

    //Decodes bitmap
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options=getSampledOptions(res,resId,reqWidth,reqHeight);
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
