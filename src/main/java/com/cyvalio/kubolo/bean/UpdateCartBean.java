/*
 * Holds a cart update response: an error int, a message string and a ContentBean with totals,
 * counts and two untyped lists. The layout matches Text, but here prices are float and double
 * rather than int, and child_goods is an untyped list instead of a typed one. Values therefore
 * cannot pass between the two classes without conversion. All access goes through plain getters
 * and setters.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class UpdateCartBean {



    /**
     * Null until setContent runs; callers must check it before reading the totals.
     */
    private ContentBean content;
    private String message;
    /**
     * Defaults to 0 when never set.
     */
    private int error;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static class ContentBean {

        private String total_area;
        private String zengpin_area;
        /**
         * prefrePrice and subtotal are float while totalPrice is double, so mixing them promotes
         * to double and float rounding can show; for example, 0.1f widened to double reads as
         * 0.10000000149011612.
         */
        private float prefrePrice;
        private double totalPrice;
        private int goods_number;
        private int favor_out_cart;
        private String tishi_delete_favor;
        private int cart_type;
        private float subtotal;
        /**
         * Both lists are wildcard typed, so their elements are read as Object and must be cast;
         * nothing but null can be added through these references.
         */
        private List<?> child_goods;
        private List<?> delete_goods_key;

        public String getTotal_area() {
            return total_area;
        }

        public void setTotal_area(String total_area) {
            this.total_area = total_area;
        }

        public float getPrefrePrice() {
            return prefrePrice;
        }

        public void setPrefrePrice(float prefrePrice) {
            this.prefrePrice = prefrePrice;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public int getFavor_out_cart() {
            return favor_out_cart;
        }

        public void setFavor_out_cart(int favor_out_cart) {
            this.favor_out_cart = favor_out_cart;
        }

        public String getTishi_delete_favor() {
            return tishi_delete_favor;
        }

        public void setTishi_delete_favor(String tishi_delete_favor) {
            this.tishi_delete_favor = tishi_delete_favor;
        }

        public int getCart_type() {
            return cart_type;
        }

        public void setCart_type(int cart_type) {
            this.cart_type = cart_type;
        }

        public float getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(float subtotal) {
            this.subtotal = subtotal;
        }

        public String getZengpin_area() {
            return zengpin_area;
        }

        public void setZengpin_area(String zengpin_area) {
            this.zengpin_area = zengpin_area;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<?> getDelete_goods_key() {
            return delete_goods_key;
        }

        public void setDelete_goods_key(List<?> delete_goods_key) {
            this.delete_goods_key = delete_goods_key;
        }

        public List<?> getChild_goods() {
            return child_goods;
        }

        public void setChild_goods(List<?> child_goods) {
            this.child_goods = child_goods;
        }
    }
}
