/*
 * Wraps a single rack string in a public field, set by the constructor and open to direct writes.
 */
package com.cyvalio.kubolo.bean;

public class RackBean {
   public String rack;

    public RackBean(String rack) {
        this.rack = rack;
    }
}
