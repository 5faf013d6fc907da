/*
 * Holds two ints set together by setBean: a product position and an image slot, both 0 until set.
 */
package com.cyvalio.kubolo.utils;

/**
 * 记录选图前点击的是第几个商品（outIndex）的第几个图片位置（inIndex）
 */
public class AssessBeanUtils {
    private int outIndex;
    private int inIndex;

    public void setBean(int outIndex, int inIndex) {
        this.outIndex = outIndex;
        this.inIndex = inIndex;
    }

    public int getOutIndex() {
        return outIndex;
    }

    public int getInIndex() {
        return inIndex;
    }
}
