/*
 * Carries the result of placing an order: its id, amount and payment method as strings, payment
 * id, status and fq as ints, and a return address string and an overall status string, each
 * through a plain getter and setter.
 */
package com.cyvalio.kubolo.bean;

public class OrderResultBean {


    /**
     * Int fields default to 0 if never set. The two status fields use different types, int for
     * odrstatus and String for status, so they are compared differently.
     */
    private int fq;
    private String odrid;
    private String odrmoney;
    private int odrpayid;
    private String odrpaymethod;
    private int odrstatus;
    private String returl;
    private String status;

    public int getFq() {
        return fq;
    }

    public void setFq(int fq) {
        this.fq = fq;
    }

    public String getOdrid() {
        return odrid;
    }

    public void setOdrid(String odrid) {
        this.odrid = odrid;
    }

    public String getOdrmoney() {
        return odrmoney;
    }

    public void setOdrmoney(String odrmoney) {
        this.odrmoney = odrmoney;
    }

    public int getOdrpayid() {
        return odrpayid;
    }

    public void setOdrpayid(int odrpayid) {
        this.odrpayid = odrpayid;
    }

    public String getOdrpaymethod() {
        return odrpaymethod;
    }

    public void setOdrpaymethod(String odrpaymethod) {
        this.odrpaymethod = odrpaymethod;
    }

    public int getOdrstatus() {
        return odrstatus;
    }

    public void setOdrstatus(int odrstatus) {
        this.odrstatus = odrstatus;
    }

    public String getReturl() {
        return returl;
    }

    public void setReturl(String returl) {
        this.returl = returl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
