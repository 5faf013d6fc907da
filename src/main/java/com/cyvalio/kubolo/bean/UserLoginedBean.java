/*
 * Holds a login result: member id, message and redirect as strings, and three booleans, success,
 * jfflag and phoneflag, each behind a plain getter and setter.
 */
package com.cyvalio.kubolo.bean;

public class UserLoginedBean {



    private String mbrid;
    private String message;
    /**
     * Boolean fields default to false, so a flag that was never set reads the same as one set to
     * false.
     */
    private boolean jfflag;
    private boolean phoneflag;
    private String redirect;
    private boolean success;

    public String getMbrid() {
        return mbrid;
    }

    public void setMbrid(String mbrid) {
        this.mbrid = mbrid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isJfflag() {
        return jfflag;
    }

    public void setJfflag(boolean jfflag) {
        this.jfflag = jfflag;
    }

    public boolean isPhoneflag() {
        return phoneflag;
    }

    public void setPhoneflag(boolean phoneflag) {
        this.phoneflag = phoneflag;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
