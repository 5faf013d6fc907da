/*
 * Holds a status, message and oscores reply, all as strings. QRSHBean extends it unchanged. Every
 * field starts null, so callers must allow for missing values.
 */
package com.cyvalio.kubolo.bean;

/**
 * status/message 应答（uppwd.jsp、odroksnd.jsp）
 */
public class StateBean {
    private String status;
    private String message;
    /**
     * Also kept as a string, like status.
     */
    private String oscores;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOscores() {
        return oscores;
    }

    public void setOscores(String oscores) {
        this.oscores = oscores;
    }
}
