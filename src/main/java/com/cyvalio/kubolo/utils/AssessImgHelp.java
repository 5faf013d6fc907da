/*
 * Builds one GoodsAssessBean per id, with the image at the same position as its icon. doQiNiuDone
 * and longDelete then edit each bean's bitmap list and path list in step, both indexed by product
 * and then slot.
 */
package com.cyvalio.kubolo.utils;

import android.graphics.Bitmap;

import com.cyvalio.kubolo.bean.GoodsAssessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价晒图：每个订单商品一个 GoodsAssessBean，每个最多 3 张图片
 */
public class AssessImgHelp {
    private List<GoodsAssessBean> beanList = new ArrayList<>();

    public AssessImgHelp(List<String> ids, List<String> imgs) {
        for (int i = 0; i < ids.size(); i++) {
            GoodsAssessBean bean = new GoodsAssessBean();
            bean.setId(ids.get(i));
            // When imgs is shorter than ids, the remaining beans get a null icon.
            bean.setIcon(i < imgs.size() ? imgs.get(i) : null);
            beanList.add(bean);
        }
    }

    public List<GoodsAssessBean> getBeanList() {
        return beanList;
    }

    /**
     * 把图片放到第 outIndex 个商品的第 inIndex 个位置（已有图片时替换）
     */
    public void doQiNiuDone(int outIndex, Bitmap bitmap, String path, int inIndex) {
        GoodsAssessBean bean = beanList.get(outIndex);
        List<Bitmap> bitmaps = bean.getBitmapList();
        List<String> imgs = bean.getImgList();
        // A slot inside the list replaces both entries; any larger slot appends, so slot 2 on an
        // empty list becomes slot 0.
        if (inIndex < bitmaps.size()) {
            bitmaps.set(inIndex, bitmap);
            imgs.set(inIndex, path);
        } else {
            bitmaps.add(bitmap);
            imgs.add(path);
        }
    }

    /**
     * 删除第 outIndex 个商品的第 inIndex 张图片
     */
    public void longDelete(int outIndex, int inIndex) {
        GoodsAssessBean bean = beanList.get(outIndex);
        // Each list is checked separately, so an out-of-range slot is ignored, and removal shifts
        // later images down by one.
        if (inIndex < bean.getBitmapList().size()) {
            bean.getBitmapList().remove(inIndex);
        }
        if (inIndex < bean.getImgList().size()) {
            bean.getImgList().remove(inIndex);
        }
    }
}
