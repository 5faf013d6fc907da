/*
 * Plain local record of one ordered item. goodsName, privice, goodsNum and image are all strings
 * with no parsing, so numbers stay text, and every field starts null.
 */
package com.cyvalio.kubolo.bean;

/**
 * 订单中的一个商品（本地值）
 */
public class GoodsBean {
    private String goodsName;
    private String privice;
    /**
     * Kept as text; callers parse it if they need arithmetic.
     */
    private String goodsNum;
    private String image;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrivice() {
        return privice;
    }

    public void setPrivice(String privice) {
        this.privice = privice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
