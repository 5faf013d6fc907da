/*
 * Carries an integer code and a message as public fields, with a toString that prints both.
 */
package com.cyvalio.kubolo.bean;

public class BaseJsonBean {
     public int code;
     public String message;

    @Override
    public String toString() {
        return "BaseJsonBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
