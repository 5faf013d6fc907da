/*
 * Event carrying one int userscore, set by its constructor.
 */
package com.cyvalio.kubolo.event;

public class JifenShangchengEvent implements EventInterface {
    public int userscore;
    public JifenShangchengEvent(int userscore) {
        this.userscore = userscore;
    }
}
