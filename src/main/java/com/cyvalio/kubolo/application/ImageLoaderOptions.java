package com.cyvalio.kubolo.application;

import android.graphics.Bitmap;

import com.cyvalio.kubolo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Universal-Image-Loader 的显示配置
 */
public class ImageLoaderOptions {

    /**
     * 渐显，内存和磁盘缓存
     */
    public static DisplayImageOptions fadein_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.core_image_placeholder)
            .showImageForEmptyUri(R.drawable.core_image_placeholder)
            .showImageOnFail(R.drawable.core_image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
}
