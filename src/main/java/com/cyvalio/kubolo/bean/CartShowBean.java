/*
 * Flattens one cart line item into a single object. It has the same thirteen fields as
 * CartBean.CartlistBean.ShopcartlistBean plus the two VIP flags from CartBean, each with a plain
 * getter and setter. Nothing here copies from or links to CartBean, so filling it from a cart
 * means setting each field by hand, and a field added to one class does not appear in the other.
 */
package com.cyvalio.kubolo.bean;

public class CartShowBean {
    /**
     * As in CartBean, the isVip field pairs with the accessors isVip and setVip, so the field name
     * and the accessor property name differ. Rename both together.
     */
    private boolean isVip;
    private boolean isPtVip;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isPtVip() {
        return isPtVip;
    }

    public void setPtVip(boolean ptVip) {
        isPtVip = ptVip;
    }

    /**
     * Field order after the VIP accessors has no effect. Prices are strings and need parsing
     * before arithmetic, while cart_gdscount, cart_type, cart_actid and cart_haschild are ints.
     */
    private String cart_id;
    private String cart_gdsid;
    private String cart_title;
    private String cart_oldPrice;
    private String cart_price;
    private String cart_img;
    private String cart_sku;
    private int cart_gdscount;
    private int cart_type;
    private int cart_actid;
    private String cart_reckey;
    private boolean cart_plimit;
    private int cart_haschild;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getCart_gdsid() {
        return cart_gdsid;
    }

    public void setCart_gdsid(String cart_gdsid) {
        this.cart_gdsid = cart_gdsid;
    }

    public String getCart_title() {
        return cart_title;
    }

    public void setCart_title(String cart_title) {
        this.cart_title = cart_title;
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

    public String getCart_img() {
        return cart_img;
    }

    public void setCart_img(String cart_img) {
        this.cart_img = cart_img;
    }

    public String getCart_sku() {
        return cart_sku;
    }

    public void setCart_sku(String cart_sku) {
        this.cart_sku = cart_sku;
    }

    public int getCart_gdscount() {
        return cart_gdscount;
    }

    /**
     * Stores any int, including zero or a negative value, since no bound is checked.
     */
    public void setCart_gdscount(int cart_gdscount) {
        this.cart_gdscount = cart_gdscount;
    }

    public int getCart_type() {
        return cart_type;
    }

    public void setCart_type(int cart_type) {
        this.cart_type = cart_type;
    }

    public int getCart_actid() {
        return cart_actid;
    }

    public void setCart_actid(int cart_actid) {
        this.cart_actid = cart_actid;
    }

    public String getCart_reckey() {
        return cart_reckey;
    }

    public void setCart_reckey(String cart_reckey) {
        this.cart_reckey = cart_reckey;
    }

    public boolean isCart_plimit() {
        return cart_plimit;
    }

    public void setCart_plimit(boolean cart_plimit) {
        this.cart_plimit = cart_plimit;
    }

    public int getCart_haschild() {
        return cart_haschild;
    }

    public void setCart_haschild(int cart_haschild) {
        this.cart_haschild = cart_haschild;
    }
}
