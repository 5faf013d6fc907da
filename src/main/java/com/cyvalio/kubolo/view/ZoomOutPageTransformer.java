/*
 * Hides pages outside positions -1 to 1 and, as pages leave the center, scales them down to 85%
 * and fades them down to 50% opacity.
 */
package com.cyvalio.kubolo.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩小淡出的翻页效果: 离开中间的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1 || position > 1) {
            // 屏幕外的页面
            page.setAlpha(0);
        } else {
            // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05/0.15)*0.5 ≈ 0.667. From
            // 0.15 outward, scale and alpha stay at 0.85 and 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
            // 缩小后把页面往中间靠拢
            if (position < 0) {
                // The horizontal margin pulls the shrunk page toward the center, less half of the
                // vertical margin.
                page.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                page.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
