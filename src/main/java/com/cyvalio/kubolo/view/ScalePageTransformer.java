/*
 * Scales and fades ViewPager pages by their distance from the centre. The centred page is drawn at
 * full size and opacity, and pages one or more positions away are drawn at MIN_SCALE for both.
 */
package com.cyvalio.kubolo.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final String TAG = "ScalePageTransformer";
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.8f;

    /**
     * position 位置
     * 位置一共有以下几种
     * <p>
     * 0                 完全显示第一页。
     * -1    --  0        第一页逐渐向左滑动，而第二页逐渐往中间靠拢(正在显示的只有第一页和第二页，并且两个页面在左右逐渐切换)。
     * 0     ---  1       第一页逐渐向左滑动页面滑动完后，就相当于第二页面移动到中间位置完全显示。第二页面在向左滑动...
     * 1                  该位置指的就是第二页完全显示，这个时候第一页不在屏幕上显示(为0的时候两个页面都显示介于中间，而到了1的时候第一页不再显示)。
     * 1     --   0       从第一页到第二页往左滑，那么就是从2到1，从到0。（实际上页面的position是被倒过来了，就跟从第二页往回滑是一样的）。
     * 0    --  -1         从第二页到第一页往右滑，那么就是从0到-1
     * 2                  滑动到第三页。那么滑动到第二页以外的页面都会直接到2。
     *
     * @param page     页面
     * @param position 页面相对于当前居中位置的偏移
     */
    @Override
    public void transformPage(View page, float position) {
        // Clamping keeps pages beyond one position away at the minimum, e.g. position 2.5 is
        // treated as 1.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Equals 1 - |position|: 1 at the centre, 0 at ±1.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        // The slope is 0.2, so position 0.5 gives 0.8 + 0.5 × 0.2 = 0.9.
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        //一个公式
        float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        // Opacity uses the same value, so edge pages are 80% opaque.
        page.setAlpha(scaleValue);
    }
}
