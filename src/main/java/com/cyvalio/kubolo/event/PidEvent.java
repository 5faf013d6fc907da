/*
 * Event carrying one pid string, set by its constructor.
 */
package com.cyvalio.kubolo.event;

public class PidEvent implements EventInterface {
    public String pid;
    public PidEvent(String pid) {
        this.pid = pid;
    }
}
