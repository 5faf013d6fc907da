/*
 * Holds a response made of an error int, a message string and a ContentBean body. The body carries
 * cart totals and counts plus a list of ChildGoodsBean line entries. All members are private
 * fields with plain getters and setters, and nothing is computed or checked, so the numbers stay
 * exactly as set. Content is null until setContent runs, so callers must check it before reading
 * the totals.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class Text {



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

    /**
     * Cart summary: totalPrice, subtotal, prefrePrice, goods_number, cart_type and favor_out_cart
     * are int, while total_area, zengpin_area and tishi_delete_favor are String.
     */
    public static class ContentBean {

        private String total_area;
        private String zengpin_area;
        /**
         * Prices here are whole ints, so any fractional part must be dropped or scaled before it
         * is stored; for example, 12.5 cannot be held as it is.
         */
        private int totalPrice;
        private int subtotal;
        private String tishi_delete_favor;
        private int favor_out_cart;
        private int cart_type;
        private int goods_number;
        private int prefrePrice;
        /**
         * Wildcard list: elements come out as Object and must be cast by the reader.
         */
        private List<?> delete_goods_key;
        /**
         * Typed list of child line entries; null until set, and the getter returns the stored list
         * itself.
         */
        private List<ChildGoodsBean> child_goods;

        public String getTotal_area() {
            return total_area;
        }

        public void setTotal_area(String total_area) {
            this.total_area = total_area;
        }

        public int getPrefrePrice() {
            return prefrePrice;
        }

        public void setPrefrePrice(int prefrePrice) {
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

        public int getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(int subtotal) {
            this.subtotal = subtotal;
        }

        public String getZengpin_area() {
            return zengpin_area;
        }

        public void setZengpin_area(String zengpin_area) {
            this.zengpin_area = zengpin_area;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<?> getDelete_goods_key() {
            return delete_goods_key;
        }

        public void setDelete_goods_key(List<?> delete_goods_key) {
            this.delete_goods_key = delete_goods_key;
        }

        public List<ChildGoodsBean> getChild_goods() {
            return child_goods;
        }

        public void setChild_goods(List<ChildGoodsBean> child_goods) {
            this.child_goods = child_goods;
        }

        /**
         * One child line: its prefrePrice and subtotal are String here, while the parent holds
         * same-named values as int, so values cannot be assigned between the two levels without
         * conversion.
         */
        public static class ChildGoodsBean {

            private String prefrePrice;
            /**
             * goods_number is int at both levels and defaults to 0 when never set.
             */
            private int goods_number;
            private String rec_key;
            private String subtotal;

            public String getPrefrePrice() {
                return prefrePrice;
            }

            public void setPrefrePrice(String prefrePrice) {
                this.prefrePrice = prefrePrice;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }

            public String getRec_key() {
                return rec_key;
            }

            public void setRec_key(String rec_key) {
                this.rec_key = rec_key;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public void setSubtotal(String subtotal) {
                this.subtotal = subtotal;
            }
        }
    }
}
