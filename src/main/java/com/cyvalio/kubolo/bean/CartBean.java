/*
 * Holds a whole cart on three levels: cart-wide totals and flags at the top, one CartlistBean per
 * shop in cartlist, and one ShopcartlistBean per line item inside each shop. Alongside the cart
 * sit two lists of titled groups, zpallzplist and zprckzplist, whose items share the same nine
 * fields, plus an untyped zpbrandzplist with its own title. Every member is a plain field with a
 * getter and setter, and nothing is computed, validated or kept in step. The top-level counts and
 * money strings therefore match the nested lists only if whoever fills the bean makes them match.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * Until set, strings and lists are null, ints are 0 and booleans are false, so a caller reading an
 * unfilled bean must check lists for null before iterating.
 */
public class CartBean {
    private String status;
    private int shopcount;
    /**
     * Money amounts at this level are strings, so any sum or comparison needs parsing first, and a
     * null or non-numeric string fails at that step. The counts beside them are ints.
     */
    private String allmoney;
    private int allgdscount;
    private String allactmoney;
    private String zpalltitle;
    private String zprcktitle;
    private String zpbrandtitle;
    /**
     * Each entry is one shop. An empty list and a null list both mean there are no shops, but only
     * null makes a direct loop throw.
     */
    private List<CartlistBean> cartlist;
    /**
     * The field is named isVip while its accessors are isVip and setVip, so the accessor property
     * is vip and the field is isVip. Rename both together, and treat isPtVip the same way.
     */
    private boolean isVip;
    private boolean isPtVip;

    public boolean isPtVip() {
        return isPtVip;
    }

    public void setPtVip(boolean ptVip) {
        isPtVip = ptVip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * zpallzplist and zprckzplist hold titled groups, and each group's zplist carries the items
     * themselves.
     */
    private List<ZpallzplistBean> zpallzplist;
    /**
     * Has the same shape as zpallzplist but uses separate classes, so one list cannot be assigned
     * to the other and code that handles both must deal with each type.
     */
    private List<ZprckzplistBean> zprckzplist;
    /**
     * The element type is unknown here, so readers must cast each element, and a wrong cast fails
     * only at runtime with a ClassCastException.
     */
    private List<?> zpbrandzplist;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getShopcount() {
        return shopcount;
    }

    public void setShopcount(int shopcount) {
        this.shopcount = shopcount;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public int getAllgdscount() {
        return allgdscount;
    }

    public void setAllgdscount(int allgdscount) {
        this.allgdscount = allgdscount;
    }

    public String getAllactmoney() {
        return allactmoney;
    }

    public void setAllactmoney(String allactmoney) {
        this.allactmoney = allactmoney;
    }

    public String getZpalltitle() {
        return zpalltitle;
    }

    public void setZpalltitle(String zpalltitle) {
        this.zpalltitle = zpalltitle;
    }

    public String getZprcktitle() {
        return zprcktitle;
    }

    public void setZprcktitle(String zprcktitle) {
        this.zprcktitle = zprcktitle;
    }

    public String getZpbrandtitle() {
        return zpbrandtitle;
    }

    public void setZpbrandtitle(String zpbrandtitle) {
        this.zpbrandtitle = zpbrandtitle;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean. The same applies
     * to every list getter in this class.
     */
    public List<CartlistBean> getCartlist() {
        return cartlist;
    }

    /**
     * Stores the reference as given. A null list is accepted and is what getCartlist later
     * returns.
     */
    public void setCartlist(List<CartlistBean> cartlist) {
        this.cartlist = cartlist;
    }

    public List<ZpallzplistBean> getZpallzplist() {
        return zpallzplist;
    }

    public void setZpallzplist(List<ZpallzplistBean> zpallzplist) {
        this.zpallzplist = zpallzplist;
    }

    public List<ZprckzplistBean> getZprckzplist() {
        return zprckzplist;
    }

    public void setZprckzplist(List<ZprckzplistBean> zprckzplist) {
        this.zprckzplist = zprckzplist;
    }

    public List<?> getZpbrandzplist() {
        return zpbrandzplist;
    }

    public void setZpbrandzplist(List<?> zpbrandzplist) {
        this.zpbrandzplist = zpbrandzplist;
    }

    /**
     * One shop's part of the cart: the shop's identity, its own totals and counts, and its line
     * items in shopcartlist.
     */
    public static class CartlistBean {

        private String shopcode;
        private String shopname;
        /**
         * shopmoney is a string while shopactmoney is an int, so the two amounts need different
         * handling when combined.
         */
        private String shopmoney;
        private int shopgdscount;
        private int shopactmoney;
        /**
         * Untyped like zpbrandzplist, so elements come back as Object and need a cast.
         */
        private List<?> shopactlist;
        /**
         * This shop's line items, stored and returned by reference.
         */
        private List<ShopcartlistBean> shopcartlist;

        public String getShopcode() {
            return shopcode;
        }

        public void setShopcode(String shopcode) {
            this.shopcode = shopcode;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopmoney() {
            return shopmoney;
        }

        public void setShopmoney(String shopmoney) {
            this.shopmoney = shopmoney;
        }

        public int getShopgdscount() {
            return shopgdscount;
        }

        public void setShopgdscount(int shopgdscount) {
            this.shopgdscount = shopgdscount;
        }

        public int getShopactmoney() {
            return shopactmoney;
        }

        public void setShopactmoney(int shopactmoney) {
            this.shopactmoney = shopactmoney;
        }

        public List<?> getShopactlist() {
            return shopactlist;
        }

        public void setShopactlist(List<?> shopactlist) {
            this.shopactlist = shopactlist;
        }

        public List<ShopcartlistBean> getShopcartlist() {
            return shopcartlist;
        }

        public void setShopcartlist(List<ShopcartlistBean> shopcartlist) {
            this.shopcartlist = shopcartlist;
        }

        /**
         * One line item: identifiers, title, image, old and current price as strings, sku,
         * quantity, and several int and boolean flags whose values this class neither checks nor
         * interprets.
         */
        public static class ShopcartlistBean {

            private String cart_id;
            private String cart_gdsid;
            private String cart_title;
            /**
             * Both prices are strings, so comparing or subtracting them needs parsing, and null or
             * non-numeric text fails at that step.
             */
            private String cart_oldPrice;
            private String cart_price;
            private String cart_img;
            private String cart_sku;
            /**
             * Quantity is an int. Nothing here keeps it positive or consistent with shopgdscount
             * or allgdscount.
             */
            private int cart_gdscount;
            /**
             * cart_type, cart_actid, cart_plimit and cart_haschild are carried as received, and
             * any meaning of their values lives in the code that reads them.
             */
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
    }

    /**
     * A titled group of items: itemlisttitle labels the group, type is an int carried unchecked,
     * and zplist holds the items.
     */
    public static class ZpallzplistBean {

        private String itemlisttitle;
        private int type;
        /**
         * Returned as the stored reference. A null here must be checked before looping over the
         * group's items.
         */
        private List<ZplistBean> zplist;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getItemlisttitle() {
            return itemlisttitle;
        }

        public void setItemlisttitle(String itemlisttitle) {
            this.itemlisttitle = itemlisttitle;
        }

        public List<ZplistBean> getZplist() {
            return zplist;
        }

        public void setZplist(List<ZplistBean> zplist) {
            this.zplist = zplist;
        }

        /**
         * One item in a group. It has the same nine fields as ZplistBeanX, so code that copies
         * between the two must map each field by hand.
         */
        public static class ZplistBean {

            private String zpitemid;
            private String zpitemgdsid;
            private String zpitemtitle;
            private String zpitemimg;
            /**
             * zpitemsaleprice, zpitemdhprice and zpitemgiftvalue are all strings, so parse them
             * before doing arithmetic.
             */
            private String zpitemsaleprice;
            private String zpitemdhprice;
            private String zpitemgiftvalue;
            /**
             * An int flag with no range enforced here. zpitemtxt below is free text stored
             * alongside it.
             */
            private int zpitemflag;
            private String zpitemtxt;

            public String getZpitemtxt() {
                return zpitemtxt;
            }

            public void setZpitemtxt(String zpitemtxt) {
                this.zpitemtxt = zpitemtxt;
            }

            public String getZpitemid() {
                return zpitemid;
            }

            public void setZpitemid(String zpitemid) {
                this.zpitemid = zpitemid;
            }

            public String getZpitemgdsid() {
                return zpitemgdsid;
            }

            public void setZpitemgdsid(String zpitemgdsid) {
                this.zpitemgdsid = zpitemgdsid;
            }

            public String getZpitemtitle() {
                return zpitemtitle;
            }

            public void setZpitemtitle(String zpitemtitle) {
                this.zpitemtitle = zpitemtitle;
            }

            public String getZpitemimg() {
                return zpitemimg;
            }

            public void setZpitemimg(String zpitemimg) {
                this.zpitemimg = zpitemimg;
            }

            public String getZpitemsaleprice() {
                return zpitemsaleprice;
            }

            public void setZpitemsaleprice(String zpitemsaleprice) {
                this.zpitemsaleprice = zpitemsaleprice;
            }

            public String getZpitemdhprice() {
                return zpitemdhprice;
            }

            public void setZpitemdhprice(String zpitemdhprice) {
                this.zpitemdhprice = zpitemdhprice;
            }

            public String getZpitemgiftvalue() {
                return zpitemgiftvalue;
            }

            public void setZpitemgiftvalue(String zpitemgiftvalue) {
                this.zpitemgiftvalue = zpitemgiftvalue;
            }

            public int getZpitemflag() {
                return zpitemflag;
            }

            public void setZpitemflag(int zpitemflag) {
                this.zpitemflag = zpitemflag;
            }
        }
    }

    /**
     * The structural twin of ZpallzplistBean, with its own nested item class. Nothing links the
     * two, so when a field is added to one, add it to the other as well.
     */
    public static class ZprckzplistBean {
        private String itemlisttitle;
        private int type;
        private List<ZplistBeanX> zplist;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getItemlisttitle() {
            return itemlisttitle;
        }

        public void setItemlisttitle(String itemlisttitle) {
            this.itemlisttitle = itemlisttitle;
        }

        public List<ZplistBeanX> getZplist() {
            return zplist;
        }

        public void setZplist(List<ZplistBeanX> zplist) {
            this.zplist = zplist;
        }

        /**
         * Has the same fields and accessors as ZplistBean but is a distinct type, so an instance
         * of one is never accepted where the other is expected.
         */
        public static class ZplistBeanX {
            private String zpitemid;
            private String zpitemgdsid;
            private String zpitemtitle;
            private String zpitemimg;
            private String zpitemsaleprice;
            private String zpitemdhprice;
            private String zpitemgiftvalue;
            private int zpitemflag;
            private String zpitemtxt;

            public String getZpitemtxt() {
                return zpitemtxt;
            }

            public void setZpitemtxt(String zpitemtxt) {
                this.zpitemtxt = zpitemtxt;
            }

            public String getZpitemid() {
                return zpitemid;
            }

            public void setZpitemid(String zpitemid) {
                this.zpitemid = zpitemid;
            }

            public String getZpitemgdsid() {
                return zpitemgdsid;
            }

            public void setZpitemgdsid(String zpitemgdsid) {
                this.zpitemgdsid = zpitemgdsid;
            }

            public String getZpitemtitle() {
                return zpitemtitle;
            }

            public void setZpitemtitle(String zpitemtitle) {
                this.zpitemtitle = zpitemtitle;
            }

            public String getZpitemimg() {
                return zpitemimg;
            }

            public void setZpitemimg(String zpitemimg) {
                this.zpitemimg = zpitemimg;
            }

            public String getZpitemsaleprice() {
                return zpitemsaleprice;
            }

            public void setZpitemsaleprice(String zpitemsaleprice) {
                this.zpitemsaleprice = zpitemsaleprice;
            }

            public String getZpitemdhprice() {
                return zpitemdhprice;
            }

            public void setZpitemdhprice(String zpitemdhprice) {
                this.zpitemdhprice = zpitemdhprice;
            }

            public String getZpitemgiftvalue() {
                return zpitemgiftvalue;
            }

            public void setZpitemgiftvalue(String zpitemgiftvalue) {
                this.zpitemgiftvalue = zpitemgiftvalue;
            }

            public int getZpitemflag() {
                return zpitemflag;
            }

            public void setZpitemflag(int zpitemflag) {
                this.zpitemflag = zpitemflag;
            }
        }
    }
}
