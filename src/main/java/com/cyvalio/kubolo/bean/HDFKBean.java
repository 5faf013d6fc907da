/*
 * Holds a boolean and a status string with direct accessors; ifCanHF defaults to false and status
 * to null until set.
 */
package com.cyvalio.kubolo.bean;

public class HDFKBean {

    private boolean ifCanHF;
    private String status;

    public boolean isIfCanHF() {
        return ifCanHF;
    }

    public void setIfCanHF(boolean ifCanHF) {
        this.ifCanHF = ifCanHF;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
