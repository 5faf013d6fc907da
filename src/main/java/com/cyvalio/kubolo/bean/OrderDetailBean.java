/*
 * Holds one order record as plain mutable state: status codes, money amounts, address and contact
 * strings, shipping and prepay fields, and lists of item entries and ship data entries. Every
 * accessor reads or writes one field and nothing is derived, so totals, statuses and prepay values
 * stay exactly as set, even if they disagree with each other or with the items. Fields never set
 * keep Java defaults: null for Strings and Lists, false for booleans, and 0 or 0.0f for numbers.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class OrderDetailBean {


    /**
     * status is a String while order_status and orderstatus are two separate ints; each has its
     * own setter and none is derived from another.
     */
    private String status;
    /**
     * luckytype and order_type are ints with no value checks; any int, including a negative one,
     * is accepted.
     */
    private int luckytype;
    private int order_status;
    private int order_type;
    /**
     * order_actmoney, order_shipfee and order_tktmoney are floats, but order_allmoney and
     * order_goodsmoney are Strings, so sums across them need a parse first; for example, a
     * goodsmoney of "100.00" and a shipfee of 8.0f are not combined anywhere in this class.
     */
    private float order_actmoney;
    /**
     * order_address, order_name and order_phone are stored as given, with no trimming or format
     * check.
     */
    private String order_address;
    private String order_allmoney;
    private String order_goodsmoney;
    private String order_memo;
    private String order_name;
    private String order_odrid;
    /**
     * order_payid is held as a float like the money fields, not as a String like order_odrid.
     */
    private float order_payid;
    private String order_paymethod;
    private String order_phone;
    /**
     * order_shipcode, order_shipcom and order_shipname are Strings kept apart from the
     * order_shipdata list; nothing links them.
     */
    private String order_shipcode;
    private String order_shipcom;
    private float order_shipfee;
    private String order_shipname;
    /**
     * order_shipstatus is a float and order_status an int; this class has no mapping between their
     * values.
     */
    private float order_shipstatus;
    private String order_shopcode;
    private String order_statustxt;
    private float order_tktmoney;
    private int orderstatus;
    /**
     * Both lists are null until set and are stored and returned as the same reference, not copied.
     */
    private List<OrderItemsBean> order_items;
    private List<OrderShipdata> order_shipdata;
    /**
     * The three prepay dates are raw Strings; nothing here parses or orders them, so the caller
     * must parse the supplied format before comparing them.
     */
    private String prepay_nowdate;
    private String prepay_paydate;
    private String prepay_startdate;
    /**
     * tktvalue is a float here, unlike the int tktvalue in MyTickBean.TktsBean.
     */
    private float tktvalue;
    /**
     * The prepay amounts are independent floats; prepay_paymenttotle is stored rather than
     * computed, so with a deposit of 50.0f and a payment of 150.0f it still reads 0.0f until its
     * own setter runs.
     */
    private float prepay_deposit;
    private float prepay_pretktmoney;
    private float prepay_payment;
    private float prepay_preshipmoney;
    private float prepay_paymenttotle;
    private float prepay_use;
    /**
     * prepay_type and order_prepay are separate; setting one does not change the other, so
     * order_prepay can be false while prepay_type is non-zero.
     */
    private int prepay_type;
    private String temp;
    private String order_orderdate;
    private boolean order_prepay;
    /**
     * fq is an int that only getFq and setFq touch; it is 0 when never set.
     */
    private int fq;

    public int getFq() {
        return fq;
    }

    public void setFq(int fq) {
        this.fq = fq;
    }

    public float getPrepay_pretktmoney() {
        return prepay_pretktmoney;
    }

    public void setPrepay_pretktmoney(float prepay_pretktmoney) {
        this.prepay_pretktmoney = prepay_pretktmoney;
    }

    public float getPrepay_paymenttotle() {
        return prepay_paymenttotle;
    }

    public void setPrepay_paymenttotle(float prepay_paymenttotle) {
        this.prepay_paymenttotle = prepay_paymenttotle;
    }

    public float getPrepay_preshipmoney() {
        return prepay_preshipmoney;
    }

    public void setPrepay_preshipmoney(float prepay_preshipmoney) {
        this.prepay_preshipmoney = prepay_preshipmoney;
    }

    public boolean isOrder_prepay() {
        return order_prepay;
    }

    public void setOrder_prepay(boolean order_prepay) {
        this.order_prepay = order_prepay;
    }

    public int getPrepay_type() {
        return prepay_type;
    }

    public void setPrepay_type(int prepay_type) {
        this.prepay_type = prepay_type;
    }

    public float getPrepay_deposit() {
        return prepay_deposit;
    }

    public void setPrepay_deposit(float prepay_deposit) {
        this.prepay_deposit = prepay_deposit;
    }

    public float getPrepay_use() {
        return prepay_use;
    }

    public void setPrepay_use(float prepay_use) {
        this.prepay_use = prepay_use;
    }

    public float getPrepay_payment() {
        return prepay_payment;
    }

    public void setPrepay_payment(float prepay_payment) {
        this.prepay_payment = prepay_payment;
    }

    public String getPrepay_startdate() {
        return prepay_startdate;
    }

    public void setPrepay_startdate(String prepay_startdate) {
        this.prepay_startdate = prepay_startdate;
    }

    public String getPrepay_nowdate() {
        return prepay_nowdate;
    }

    public void setPrepay_nowdate(String prepay_nowdate) {
        this.prepay_nowdate = prepay_nowdate;
    }

    public String getPrepay_paydate() {
        return prepay_paydate;
    }

    public void setPrepay_paydate(String prepay_paydate) {
        this.prepay_paydate = prepay_paydate;
    }

    public float getTktvalue() {
        return tktvalue;
    }

    public void setTktvalue(float tktvalue) {
        this.tktvalue = tktvalue;
    }

    public int getLuckytype() {
        return luckytype;
    }

    public void setLuckytype(int luckytype) {
        this.luckytype = luckytype;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getOrder_orderdate() {
        return order_orderdate;
    }

    public void setOrder_orderdate(String order_orderdate) {
        this.order_orderdate = order_orderdate;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public float getOrder_actmoney() {
        return order_actmoney;
    }

    public void setOrder_actmoney(float order_actmoney) {
        this.order_actmoney = order_actmoney;
    }

    public String getOrder_address() {
        return order_address;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public String getOrder_allmoney() {
        return order_allmoney;
    }

    public void setOrder_allmoney(String order_allmoney) {
        this.order_allmoney = order_allmoney;
    }

    public String getOrder_goodsmoney() {
        return order_goodsmoney;
    }

    public void setOrder_goodsmoney(String order_goodsmoney) {
        this.order_goodsmoney = order_goodsmoney;
    }

    public String getOrder_memo() {
        return order_memo;
    }

    public void setOrder_memo(String order_memo) {
        this.order_memo = order_memo;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_odrid() {
        return order_odrid;
    }

    public void setOrder_odrid(String order_odrid) {
        this.order_odrid = order_odrid;
    }

    public float getOrder_payid() {
        return order_payid;
    }

    public void setOrder_payid(float order_payid) {
        this.order_payid = order_payid;
    }

    public String getOrder_paymethod() {
        return order_paymethod;
    }

    public void setOrder_paymethod(String order_paymethod) {
        this.order_paymethod = order_paymethod;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    public void setOrder_phone(String order_phone) {
        this.order_phone = order_phone;
    }

    public String getOrder_shipcode() {
        return order_shipcode;
    }

    public void setOrder_shipcode(String order_shipcode) {
        this.order_shipcode = order_shipcode;
    }

    public String getOrder_shipcom() {
        return order_shipcom;
    }

    public void setOrder_shipcom(String order_shipcom) {
        this.order_shipcom = order_shipcom;
    }

    public float getOrder_shipfee() {
        return order_shipfee;
    }

    public void setOrder_shipfee(float order_shipfee) {
        this.order_shipfee = order_shipfee;
    }

    public String getOrder_shipname() {
        return order_shipname;
    }

    public void setOrder_shipname(String order_shipname) {
        this.order_shipname = order_shipname;
    }

    public float getOrder_shipstatus() {
        return order_shipstatus;
    }

    public void setOrder_shipstatus(float order_shipstatus) {
        this.order_shipstatus = order_shipstatus;
    }

    public String getOrder_shopcode() {
        return order_shopcode;
    }

    public void setOrder_shopcode(String order_shopcode) {
        this.order_shopcode = order_shopcode;
    }

    public String getOrder_statustxt() {
        return order_statustxt;
    }

    public void setOrder_statustxt(String order_statustxt) {
        this.order_statustxt = order_statustxt;
    }

    public float getOrder_tktmoney() {
        return order_tktmoney;
    }

    public void setOrder_tktmoney(float order_tktmoney) {
        this.order_tktmoney = order_tktmoney;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list, or null when setOrder_items was never called.
     */
    public List<OrderItemsBean> getOrder_items() {
        return order_items;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this order's items.
     */
    public void setOrder_items(List<OrderItemsBean> order_items) {
        this.order_items = order_items;
    }

    public List<OrderShipdata> getOrder_shipdata() {
        return order_shipdata;
    }

    public void setOrder_shipdata(List<OrderShipdata> order_shipdata) {
        this.order_shipdata = order_shipdata;
    }

    /**
     * One order line: gdsid, name, id, img, price and sku1 Strings with an int count and status;
     * no line total is stored, so for a count of 3 and a price of "12.50" the caller must work out
     * 37.5.
     */
    public static class OrderItemsBean {

        /**
         * An int count with default 0; a zero or negative count is accepted unchanged.
         */
        private int orderitem_count;
        private String orderitem_gdsid;
        private String orderitem_gdsname;
        private String orderitem_id;
        private String orderitem_img;
        private String orderitem_price;
        private String orderitem_sku1;
        /**
         * orderitem_status is an int held per item, separate from every order-level status field.
         */
        private int orderitem_status;

        public int getOrderitem_count() {
            return orderitem_count;
        }

        public void setOrderitem_count(int orderitem_count) {
            this.orderitem_count = orderitem_count;
        }

        public String getOrderitem_gdsid() {
            return orderitem_gdsid;
        }

        public void setOrderitem_gdsid(String orderitem_gdsid) {
            this.orderitem_gdsid = orderitem_gdsid;
        }

        public String getOrderitem_gdsname() {
            return orderitem_gdsname;
        }

        public void setOrderitem_gdsname(String orderitem_gdsname) {
            this.orderitem_gdsname = orderitem_gdsname;
        }

        public String getOrderitem_id() {
            return orderitem_id;
        }

        public void setOrderitem_id(String orderitem_id) {
            this.orderitem_id = orderitem_id;
        }

        public String getOrderitem_img() {
            return orderitem_img;
        }

        public void setOrderitem_img(String orderitem_img) {
            this.orderitem_img = orderitem_img;
        }

        public String getOrderitem_price() {
            return orderitem_price;
        }

        public void setOrderitem_price(String orderitem_price) {
            this.orderitem_price = orderitem_price;
        }

        public String getOrderitem_sku1() {
            return orderitem_sku1;
        }

        public void setOrderitem_sku1(String orderitem_sku1) {
            this.orderitem_sku1 = orderitem_sku1;
        }

        public int getOrderitem_status() {
            return orderitem_status;
        }

        public void setOrderitem_status(int orderitem_status) {
            this.orderitem_status = orderitem_status;
        }
    }

    /**
     * One shipping record pairing a context String with a time String; the order_shipdata list
     * keeps whatever order its setter received, with no sorting by time.
     */
    public static class OrderShipdata {

        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        /**
         * Stores the time text as given with no parsing, so order_shipdata entries can carry any
         * time format.
         */
        public void setTime(String time) {
            this.time = time;
        }
    }
}
