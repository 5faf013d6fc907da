/*
 * Empties the app's internal and external cache directories, then, once the image loader has been
 * set up, clears its memory and disk caches. The two cache roots themselves are kept; only what is
 * inside them is removed.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 清理本地缓存（内部和外部缓存目录、图片缓存）
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteFilesIn(context.getCacheDir());
        deleteFilesIn(context.getExternalCacheDir());
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing first empties the subdirectory, because File.delete fails on a
                // directory that still has entries.
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
