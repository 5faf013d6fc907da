/*
 * Holds a set of price-related values and two boolean flags as plain fields with getters and
 * setters. Amounts such as Total, ShipFee and TktValue are strings, so callers parse them before
 * any arithmetic. Nothing is derived here: Total is stored as given and is not checked against the
 * other amounts.
 */
package com.cyvalio.kubolo.bean;

public class ChangePriceBean {

    /**
     * Several fields start with a capital letter while their accessors use the usual getX and setX
     * form. The accessor property names, such as total and shipFee, therefore differ in case from
     * the field names, which matters when matching either against external keys.
     */
    private String Total;
    private String UsePrepay;
    private String D1ActValue;
    private String ShipFee;
    private String lblGdsFee;
    private String TktValue;
    private String litPrepay;
    private boolean success;
    private String tblPrePay;
    private boolean shiptypeflag;

    public boolean isShiptypeflag() {
        return shiptypeflag;
    }

    public void setShiptypeflag(boolean shiptypeflag) {
        this.shiptypeflag = shiptypeflag;
    }

    public String getTblPrePay() {
        return tblPrePay;
    }

    public void setTblPrePay(String tblPrePay) {
        this.tblPrePay = tblPrePay;
    }

    public String getTktValue() {
        return TktValue;
    }

    public void setTktValue(String TktValue) {
        this.TktValue = TktValue;
    }

    public String getLitPrepay() {
        return litPrepay;
    }

    public void setLitPrepay(String litPrepay) {
        this.litPrepay = litPrepay;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getUsePrepay() {
        return UsePrepay;
    }

    public void setUsePrepay(String UsePrepay) {
        this.UsePrepay = UsePrepay;
    }

    public String getD1ActValue() {
        return D1ActValue;
    }

    public void setD1ActValue(String D1ActValue) {
        this.D1ActValue = D1ActValue;
    }

    public String getLblGdsFee() {
        return lblGdsFee;
    }

    public void setLblGdsFee(String lblGdsFee) {
        this.lblGdsFee = lblGdsFee;
    }

    public String getShipFee() {
        return ShipFee;
    }

    public void setShipFee(String ShipFee) {
        this.ShipFee = ShipFee;
    }
}
