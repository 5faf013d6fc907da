/*
 * Holds one display row: a head string, an int type, a show-head flag, a group of zpitem strings
 * and an int zpitemflag. All of them sit behind plain getters and setters, with no computed
 * values.
 */
package com.cyvalio.kubolo.bean;

public class ZplistShowBean {

    private String head;

    /**
     * Defaults to 0 when never set, so 0 also means unset.
     */
    private int type;

    /**
     * The getter isShowHead and the setter setShowHead name the bean property showHead, not
     * isShowHead; the setter assigns without this because its parameter name differs from the
     * field.
     */
    private boolean isShowHead;

    private String zpitemtxt;

    private String zpitemid;

    private String  zpitemgdsid;

    private String zpitemtitle;

    private String zpitemimg;

    /**
     * Prices and the gift value stay unparsed Strings; callers must convert them before any
     * arithmetic.
     */
    private String zpitemsaleprice;

    private String zpitemdhprice;

    private String zpitemgiftvalue;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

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

    /**
     * Declared after the methods that use it, which Java allows for instance fields; it defaults
     * to 0 until setZpitemflag runs.
     */
    private int zpitemflag;
}
