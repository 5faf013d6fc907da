/*
 * Holds a success flag and seven independent strings, set out as title and message pairs plus
 * spl_msg, each read and written directly with no validation.
 */
package com.cyvalio.kubolo.bean;

public class MessageBean {

    private String odr_title;
    private String odr_msg;
    private String aw_title;
    private String aw_msg;
    private String tkt_title;
    private String tkt_msg;
    /**
     * Defaults to false and every string to null, so an instance never populated reads as
     * unsuccessful with no text.
     */
    private boolean success;

    /**
     * These accessors come before the spl_msg field; position does not matter in Java, but the
     * field is easy to miss when reading the list above.
     */
    public String getSpl_msg() {
        return spl_msg;
    }

    public void setSpl_msg(String spl_msg) {
        this.spl_msg = spl_msg;
    }

    private String spl_msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOdr_title() {
        return odr_title;
    }

    public void setOdr_title(String odr_title) {
        this.odr_title = odr_title;
    }

    public String getOdr_msg() {
        return odr_msg;
    }

    public void setOdr_msg(String odr_msg) {
        this.odr_msg = odr_msg;
    }

    public String getAw_title() {
        return aw_title;
    }

    public void setAw_title(String aw_title) {
        this.aw_title = aw_title;
    }

    public String getAw_msg() {
        return aw_msg;
    }

    public void setAw_msg(String aw_msg) {
        this.aw_msg = aw_msg;
    }

    public String getTkt_title() {
        return tkt_title;
    }

    public void setTkt_title(String tkt_title) {
        this.tkt_title = tkt_title;
    }

    public String getTkt_msg() {
        return tkt_msg;
    }

    public void setTkt_msg(String tkt_msg) {
        this.tkt_msg = tkt_msg;
    }
}
