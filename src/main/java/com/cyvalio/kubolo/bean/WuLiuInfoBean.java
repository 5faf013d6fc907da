/*
 * Carries five string values of one logistics node, each behind a plain getter and setter with no
 * parsing or checks.
 */
package com.cyvalio.kubolo.bean;

/**
 * 本店物流节点 app_oshipview.jsp
 */
public class WuLiuInfoBean {
    /**
     * The time values stay text as received, so sorting or comparing nodes by time needs them
     * parsed first; unset values are null.
     */
    private String otime;
    private String ophtxt;
    private String ophtime;
    private String osndtxt;
    private String osndtime;

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    public String getOphtxt() {
        return ophtxt;
    }

    public void setOphtxt(String ophtxt) {
        this.ophtxt = ophtxt;
    }

    public String getOphtime() {
        return ophtime;
    }

    public void setOphtime(String ophtime) {
        this.ophtime = ophtime;
    }

    public String getOsndtxt() {
        return osndtxt;
    }

    public void setOsndtxt(String osndtxt) {
        this.osndtxt = osndtxt;
    }

    public String getOsndtime() {
        return osndtime;
    }

    public void setOsndtime(String osndtime) {
        this.osndtime = osndtime;
    }
}
