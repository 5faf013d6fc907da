/*
 * Holds an order's product detail as a top-level record with two money strings, a status string,
 * an untyped list and a list of nested CartlistBean line records. Every member is a private field
 * reached through a plain getter and setter, with no validation or derived values. Whatever code
 * fills an instance decides what the values mean and whether the lists are null or empty.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class OrderProductDetailBean {



    /**
     * Money amounts are kept as String, not numbers, so any arithmetic or comparison needs the
     * caller to parse them first; a null or non-numeric string reaches the caller unchanged.
     */
    private String allactmoney;
    private String allmoney;
    private String status;
    /**
     * The element type is left open as a wildcard, so readers get Object elements and must cast
     * them; no element except null can be added through this reference.
     */
    private List<?> actlist;
    /**
     * Null until setCartlist runs; the getter returns the stored list itself, so changes made
     * through it are seen by this bean.
     */
    private List<CartlistBean> cartlist;

    public String getAllactmoney() {
        return allactmoney;
    }

    public void setAllactmoney(String allactmoney) {
        this.allactmoney = allactmoney;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<?> getActlist() {
        return actlist;
    }

    public void setActlist(List<?> actlist) {
        this.actlist = actlist;
    }

    public List<CartlistBean> getCartlist() {
        return cartlist;
    }

    public void setCartlist(List<CartlistBean> cartlist) {
        this.cartlist = cartlist;
    }

    /**
     * One line of the cart: count, flags and ids are int, while prices and the money total stay as
     * String like the outer amounts.
     */
    public static class CartlistBean {

        private String cart_gdsid;
        /**
         * Primitive int fields default to 0 when never set, so a 0 count or type cannot be told
         * apart from a missing value.
         */
        private int cart_gdscount;
        private String cart_shopcode;
        private int cart_haschild;
        private int cart_type;
        private String cart_title;
        private String cart_id;
        private String cart_sku;
        private String cart_img;
        private String cart_money;
        private String cart_price;
        private String cart_oldPrice;
        private int cart_actid;

        public int getCart_actid() {
            return cart_actid;
        }

        public void setCart_actid(int cart_actid) {
            this.cart_actid = cart_actid;
        }

        public int getCart_gdscount() {
            return cart_gdscount;
        }

        public void setCart_gdscount(int cart_gdscount) {
            this.cart_gdscount = cart_gdscount;
        }

        public String getCart_gdsid() {
            return cart_gdsid;
        }

        public void setCart_gdsid(String cart_gdsid) {
            this.cart_gdsid = cart_gdsid;
        }

        public int getCart_haschild() {
            return cart_haschild;
        }

        public void setCart_haschild(int cart_haschild) {
            this.cart_haschild = cart_haschild;
        }

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getCart_img() {
            return cart_img;
        }

        public void setCart_img(String cart_img) {
            this.cart_img = cart_img;
        }

        public String getCart_money() {
            return cart_money;
        }

        public void setCart_money(String cart_money) {
            this.cart_money = cart_money;
        }

        public String getCart_oldPrice() {
            return cart_oldPrice;
        }

        public void setCart_oldPrice(String cart_oldPrice) {
            this.cart_oldPrice = cart_oldPrice;
        }

        public String getCart_price() {
            return cart_price;
        }

        public void setCart_price(String cart_price) {
            this.cart_price = cart_price;
        }

        public String getCart_shopcode() {
            return cart_shopcode;
        }

        public void setCart_shopcode(String cart_shopcode) {
            this.cart_shopcode = cart_shopcode;
        }

        public String getCart_sku() {
            return cart_sku;
        }

        public void setCart_sku(String cart_sku) {
            this.cart_sku = cart_sku;
        }

        public String getCart_title() {
            return cart_title;
        }

        public void setCart_title(String cart_title) {
            this.cart_title = cart_title;
        }

        public int getCart_type() {
            return cart_type;
        }

        public void setCart_type(int cart_type) {
            this.cart_type = cart_type;
        }
    }
}
