/*
 * Serializable record built from an order id and an order detail id. Type, why and memo are filled
 * by setters, and two further public strings are written directly.
 */
package com.cyvalio.kubolo.bean;

import java.io.Serializable;

public class THHBean implements Serializable {

    public String odrid;
    public String odrdtid;
    /**
     * Stays 0, and why and memo stay null, until their setters run.
     */
    public int type;
    public String why;
    public String memo;

    public String shopth_usrkd;
    public String shopth_usrwl;

    public THHBean(String odrid, String odrdtid) {
        this.odrid = odrid;
        this.odrdtid = odrdtid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
