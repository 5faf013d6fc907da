/*
 * Holds the product spec list reply. Its entries reuse the spec fields of GoodsDetailBean.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 商品规格 app_goodsSku.jsp
 */
public class SkuBean {
    private List<GdsskuBean> gdssku;

    public List<GdsskuBean> getGdssku() {
        return gdssku;
    }

    public void setGdssku(List<GdsskuBean> gdssku) {
        this.gdssku = gdssku;
    }

    /**
     * 与商品详情中的规格（skuid、skuname）相同
     */
    public static class GdsskuBean extends GoodsDetailBean.GdsskuBean {
    }
}
