/*
 * Shrinks a picture file to fit a maximum width and height in two stages: a power-of-two sample
 * size while decoding, then an exact filtered resize. When a destination file is set, the result
 * is also saved there as a JPEG at quality 80.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按最大宽高缩小，并可把结果写回文件
 */
public class ImageCompress {

    /**
     * Settings for one call; both limits default to 1000 pixels and must be positive, because they
     * bound the sampling loop and divide the scale.
     */
    public static class CompressOptions {
        public Uri uri;
        public File destFile;
        public int maxWidth = 1000;
        public int maxHeight = 1000;
    }

    /**
     * options.uri 是图片文件路径（可以没有 scheme）。destFile 不为 null 时把压缩后的 JPEG 写入它。
     *
     * @return 压缩后的图片，读取失败时为 null
     */
    public Bitmap compressFromUri(Context context, CompressOptions options) {
        // getPath strips a file: scheme; when it yields null, the whole URI string is used as the
        // path.
        String path = options.uri.getPath() != null ? options.uri.getPath() : options.uri.toString();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample size while one more halving would still leave a side at or above its
        // limit. Example: a 4000x3000 file with 1000x1000 limits checks 4000/2=2000 and
        // 4000/4=1000, which both qualify, then stops at 4000/8=500, so sample is 4 and the decode
        // is about 1000x750.
        while (bounds.outWidth / (sample * 2) >= options.maxWidth
                || bounds.outHeight / (sample * 2) >= options.maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        // This is the remaining ratio that fits both limits, and only shrinking is applied.
        // Example: a decoded 1500x800 image with 1000 limits gives scale 0.667 and is resized to
        // 1000x533.
        float scale = Math.min((float) options.maxWidth / bitmap.getWidth(),
                (float) options.maxHeight / bitmap.getHeight());
        if (scale < 1) {
            // Math.max keeps each side at least one pixel for very thin images.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same object, so only a distinct source is
            // recycled; this avoids freeing the bitmap that is returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        if (options.destFile != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(options.destFile);
                // A write failure is only logged and the bitmap is still returned, so the return
                // value does not show whether destFile was written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bitmap;
    }
}
