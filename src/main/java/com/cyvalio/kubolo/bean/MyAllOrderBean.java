/*
 * Holds one orders response as a three-level tree of plain mutable objects. The outer type carries
 * a status string, several counters and a list of OrdersBean. Each OrdersBean carries order,
 * shipping and prepay values plus a list of OrderItemsBean, and each OrderItemsBean carries one
 * line item. No method computes, validates or converts anything: every getter returns exactly what
 * the matching setter last stored, and a field never set keeps the Java default of null, 0, 0.0f
 * or false.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * The counters and the orders list are independent, so nothing here keeps allcount equal to the
 * size of orders or ties num1, num2 or tktyears to any other field.
 */
public class MyAllOrderBean {

    /**
     * Free text with no allowed set of values enforced here; it stays null until setStatus is
     * called.
     */
    private String status;
    private int allcount;
    private int num1;
    private int num2;
    private int tktyears;
    /**
     * Null until setOrders runs, so code iterating it must handle null as well as an empty list,
     * since neither is substituted for the other.
     */
    private List<OrdersBean> orders;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public int getNum1() {
        return num1;
    }

    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public int getNum2() {
        return num2;
    }

    public void setNum2(int num2) {
        this.num2 = num2;
    }

    public int getTktyears() {
        return tktyears;
    }

    public void setTktyears(int tktyears) {
        this.tktyears = tktyears;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up through getOrders.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Static nested class, so an OrdersBean can be created without an enclosing MyAllOrderBean
     * instance; each instance describes a single order.
     */
    public static class OrdersBean {
        private String order_odrid;
        private int order_type;
        /**
         * The order total is held as text while order_shipfee is a float, so combining them, for
         * example a total of "12.50" with a fee of 3.5f, requires the caller to parse the string
         * first; nothing here checks that the text is numeric.
         */
        private String order_allmoney;
        private String order_shopcode;
        private String order_orderdate;
        private String order_paymethod;
        /**
         * Unset, this reads 0.0f, which a caller cannot tell apart from a fee that really is zero.
         */
        private float order_shipfee;
        private int order_payid;
        private int order_shipstatus;
        private int order_comflag;
        /**
         * The int code and order_statustxt are stored separately; changing one never updates the
         * other, so a caller that changes the code must also set the text if both are displayed.
         */
        private int order_status;
        private String order_shipcode;
        private String order_shipname;
        private String order_shipcom;
        private String order_statustxt;
        /**
         * Each order holds its own item list reference, which is null until setOrder_items is
         * called.
         */
        private List<OrderItemsBean> order_items;
        /**
         * The three prepay dates are plain strings, so comparing or ordering them requires parsing
         * outside this class.
         */
        private String prepay_startdate;
        private String prepay_nowdate;
        private String prepay_paydate;
        /**
         * prepay_payment, prepay_deposit and prepay_use are independent floats; no relation
         * between them, such as deposit plus use equalling payment, is enforced here.
         */
        private float prepay_payment;
        private int prepay_type;
        private float prepay_deposit;
        private float prepay_use;
        /**
         * Not linked to prepay_type, so a false order_prepay can sit next to a nonzero
         * prepay_type.
         */
        private boolean order_prepay;
        private int fq;
        private int luckytype;

        public int getFq() {
            return fq;
        }

        public void setFq(int fq) {
            this.fq = fq;
        }

        public int getLuckytype() {
            return luckytype;
        }

        public void setLuckytype(int luckytype) {
            this.luckytype = luckytype;
        }

        /**
         * Uses the is prefix, which the JavaBeans convention reads as the boolean property
         * order_prepay, so it pairs with the setter below.
         */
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

        public String getOrder_orderdate() {
            return order_orderdate;
        }

        public void setOrder_orderdate(String order_orderdate) {
            this.order_orderdate = order_orderdate;
        }

        public float getOrder_shipfee() {
            return order_shipfee;
        }

        public void setOrder_shipfee(float order_shipfee) {
            this.order_shipfee = order_shipfee;
        }

        public String getOrder_paymethod() {
            return order_paymethod;
        }

        public void setOrder_paymethod(String order_paymethod) {
            this.order_paymethod = order_paymethod;
        }

        public String getOrder_shopcode() {
            return order_shopcode;
        }

        public void setOrder_shopcode(String order_shopcode) {
            this.order_shopcode = order_shopcode;
        }

        public String getOrder_odrid() {
            return order_odrid;
        }

        public void setOrder_odrid(String order_odrid) {
            this.order_odrid = order_odrid;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public String getOrder_shipcom() {
            return order_shipcom;
        }

        public void setOrder_shipcom(String order_shipcom) {
            this.order_shipcom = order_shipcom;
        }

        public String getOrder_shipcode() {
            return order_shipcode;
        }

        public void setOrder_shipcode(String order_shipcode) {
            this.order_shipcode = order_shipcode;
        }

        public String getOrder_shipname() {
            return order_shipname;
        }

        public void setOrder_shipname(String order_shipname) {
            this.order_shipname = order_shipname;
        }

        /**
         * Returns the raw int code with no range check; 0 is both a possible code and the unset
         * default.
         */
        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_statustxt() {
            return order_statustxt;
        }

        public void setOrder_statustxt(String order_statustxt) {
            this.order_statustxt = order_statustxt;
        }


        public int getOrder_payid() {
            return order_payid;
        }

        public void setOrder_payid(int order_payid) {
            this.order_payid = order_payid;
        }

        public int getOrder_comflag() {
            return order_comflag;
        }

        public void setOrder_comflag(int order_comflag) {
            this.order_comflag = order_comflag;
        }

        public int getOrder_shipstatus() {
            return order_shipstatus;
        }

        public void setOrder_shipstatus(int order_shipstatus) {
            this.order_shipstatus = order_shipstatus;
        }

        public String getOrder_allmoney() {
            return order_allmoney;
        }

        public void setOrder_allmoney(String order_allmoney) {
            this.order_allmoney = order_allmoney;
        }

        public List<OrderItemsBean> getOrder_items() {
            return order_items;
        }

        public void setOrder_items(List<OrderItemsBean> order_items) {
            this.order_items = order_items;
        }

        /**
         * Static nested class for one line item of an order; instances live in an OrdersBean's
         * order_items list.
         */
        public static class OrderItemsBean {
            private String orderitem_id;
            private String orderitem_gdsid;
            private String orderitem_gdsname;
            /**
             * The unit price stays as text, so a line total such as "9.90" times an
             * orderitem_count of 3 requires the caller to parse the price.
             */
            private String orderitem_price;
            /**
             * Because this is a primitive int, an item read before setOrderitem_count is called
             * reports 0 rather than an absent value.
             */
            private int orderitem_count;
            private String orderitem_img;
            private int orderitem_status;
            /**
             * thstatus and order_refundtype are raw int codes; no range is checked here, and 0 is
             * also their unset default.
             */
            private int thstatus;
            private int order_refundtype;
            /**
             * Only one sku string is held per item.
             */
            private String orderitem_sku1;
            private String thurl;
            private String thwhy;//退货原因
            private String shopth_usrwl;//退货物流
            private String shopth_usrkd;//退货快递

            public String getShopth_usrkd() {
                return shopth_usrkd;
            }

            public void setShopth_usrkd(String shopth_usrkd) {
                this.shopth_usrkd = shopth_usrkd;
            }

            public String getShopth_usrwl() {
                return shopth_usrwl;
            }

            public void setShopth_usrwl(String shopth_usrwl) {
                this.shopth_usrwl = shopth_usrwl;
            }

            public String getThwhy() {
                return thwhy;
            }

            public void setThwhy(String thwhy) {
                this.thwhy = thwhy;
            }

            public int getOrder_refundtype() {
                return order_refundtype;
            }

            public void setOrder_refundtype(int order_refundtype) {
                this.order_refundtype = order_refundtype;
            }

            public int getThstatus() {
                return thstatus;
            }

            public void setThstatus(int thstatus) {
                this.thstatus = thstatus;
            }

            public String getOrderitem_id() {
                return orderitem_id;
            }

            public void setOrderitem_id(String orderitem_id) {
                this.orderitem_id = orderitem_id;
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

            public String getOrderitem_price() {
                return orderitem_price;
            }

            public void setOrderitem_price(String orderitem_price) {
                this.orderitem_price = orderitem_price;
            }

            public int getOrderitem_count() {
                return orderitem_count;
            }

            public void setOrderitem_count(int orderitem_count) {
                this.orderitem_count = orderitem_count;
            }

            public String getOrderitem_img() {
                return orderitem_img;
            }

            public void setOrderitem_img(String orderitem_img) {
                this.orderitem_img = orderitem_img;
            }

            public int getOrderitem_status() {
                return orderitem_status;
            }

            public void setOrderitem_status(int orderitem_status) {
                this.orderitem_status = orderitem_status;
            }

            public String getOrderitem_sku1() {
                return orderitem_sku1;
            }

            public void setOrderitem_sku1(String orderitem_sku1) {
                this.orderitem_sku1 = orderitem_sku1;
            }

            public String getThurl() {
                return thurl;
            }

            public void setThurl(String thurl) {
                this.thurl = thurl;
            }
        }
    }
}
