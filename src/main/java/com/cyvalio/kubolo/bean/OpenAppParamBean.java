/*
 * Holds one gdsid String, null until setGdsid is called.
 */
package com.cyvalio.kubolo.bean;

public class OpenAppParamBean {

    private String gdsid;

    public String getGdsid() {
        return gdsid;
    }

    public void setGdsid(String gdsid) {
        this.gdsid = gdsid;
    }
}
