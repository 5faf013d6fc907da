/*
 * Holds one product's review while it is written: id, icon, star value and text as strings, plus
 * two picture lists. The lists start empty, and the getters return the live lists, so callers add
 * to them directly. The size helpers report their current counts. This class itself caps neither
 * list.
 */
package com.cyvalio.kubolo.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价晒单中的一个商品：图标、星级、评价内容和最多 3 张图片（由 AssessImgHelp 创建）
 */
public class GoodsAssessBean {
    private String id;
    private String icon;
    /**
     * The star value is stored as text, not as a number.
     */
    private String starts;
    private String content;
    /**
     * Decoded pictures and their paths are kept in separate lists that callers must keep in step.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getBitMapListSize() {
        return bitmapList.size();
    }

    public int getImgListSize() {
        return imgList.size();
    }
}
