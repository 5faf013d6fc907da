/*
 * Event wrapping one UserBean in a public field set by its constructor.
 */
package com.cyvalio.kubolo.event;

import com.cyvalio.kubolo.bean.UserBean;

public class UserEvent implements EventInterface{
    public UserBean userBean;
    public UserEvent(UserBean userBean) {
        this.userBean = userBean;
    }
}
