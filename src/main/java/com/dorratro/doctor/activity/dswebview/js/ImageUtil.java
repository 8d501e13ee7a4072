/*
 * Turns an image file into a base64 JPEG string without loading it at full size. The bounds are
 * read first, calculateInSampleSize picks a power-of-two decode factor from them, and the sampled
 * bitmap is then scaled to an exact width, compressed and encoded. Any failure yields null, and
 * callers treat null as an image to skip.
 */
package com.dorratro.doctor.activity.dswebview.js;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtil {
    /**
     * Compresses an image file to a JPEG Base64 string.
     *
     * @param imagePath    The path of the image file.
     * @param maxDimension The maximum width for the compressed image; 0 or less keeps the size.
     * @return The compressed Base64 encoded string, or null if the image can't be read.
     */
    public static String compressImageToBase64(String imagePath, int maxDimension) {
        // A null path or a missing file returns null before any decoding.
        if (imagePath == null || !new File(imagePath).exists())
            return null;

        Bitmap selectedBitmap = null;
        try{

            // First pass: decode only the bounds of the image
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set, decodeFile only fills outWidth and outHeight and allocates no
            // pixels; the flag must be cleared before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            // Calculate inSampleSize for memory-efficient decoding
            options.inJustDecodeBounds = false;
            // For a 4000x3000 file and 720, the factor is 4, so the decoded bitmap is about
            // 1000x750.
            options.inSampleSize = calculateInSampleSize(originalWidth, originalHeight, maxDimension);

            // Decode the actual (downsampled) bitmap
            selectedBitmap = BitmapFactory.decodeFile(imagePath, options);

            // decodeFile returns null for a file it cannot decode.
            if (selectedBitmap == null) {
                return null;
            }

            // Further scale the bitmap to the exact maxDimension if needed
            Bitmap scaledBitmap = selectedBitmap;
            // Only width is bounded, and it is computed from the original size so the aspect ratio
            // holds whatever the sample factor was: 4000x3000 gives scale 0.18 and 720x540, while
            // a 1000x4000 portrait becomes 720x2880.
            if (maxDimension > 0 && originalWidth > maxDimension) {
                float scale = (float) maxDimension / originalWidth;
                int newWidth = maxDimension;
                int newHeight = (int) (originalHeight * scale);
                scaledBitmap = Bitmap.createScaledBitmap(selectedBitmap, newWidth, newHeight, true);
                // If a new bitmap was created, recycle the previous one to free memory
                if (selectedBitmap != scaledBitmap && !selectedBitmap.isRecycled()) {
                    selectedBitmap.recycle();
                }
            }
            // Convert Bitmap to Base64
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 80 keeps the string far smaller than lossless output would.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP); // No line breaks

            byteArrayOutputStream.close();
            // When no resize happened, scaledBitmap is the decoded bitmap itself, so this one
            // recycle frees it on both paths.
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle(); // Always recycle the final bitmap
            }
            return encodedImage;
        }catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

    }

    // Helper method to calculate inSampleSize for memory optimization
    private static int calculateInSampleSize(int originalWidth, int originalHeight, int reqSize) {
        int inSampleSize = 1;
        if (reqSize <= 0) return 1; // No resizing requested

        // Images within reqSize on both sides keep factor 1.
        if (originalHeight > reqSize || originalWidth > reqSize) {
            final int halfHeight = originalHeight / 2;
            final int halfWidth = originalWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested size.
            while ((halfHeight / inSampleSize) >= reqSize && (halfWidth / inSampleSize) >= reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
