/*
 * Holds the product review list reply. Its entries reuse every field of the review in
 * MyNewGoodsDetailBean.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 商品评价列表 getgdscom.jsp
 */
public class PinjiaInfoBean {
    private List<ComsBean> coms;

    public List<ComsBean> getComs() {
        return coms;
    }

    public void setComs(List<ComsBean> coms) {
        this.coms = coms;
    }

    /**
     * 与商品详情中的评价（含 pics）相同
     */
    public static class ComsBean extends MyNewGoodsDetailBean.ComsBean {
    }
}
