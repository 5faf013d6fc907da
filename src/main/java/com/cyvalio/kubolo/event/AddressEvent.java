/*
 * Wraps one AddrsBean.AddresssBean in an event object that implements Serializable; the
 * constructor sets the public field.
 */
package com.cyvalio.kubolo.event;

import com.cyvalio.kubolo.bean.AddrsBean;

import java.io.Serializable;

public class AddressEvent implements EventInterface ,Serializable{
    public AddrsBean.AddresssBean addresssBean;

    public AddressEvent(AddrsBean.AddresssBean addresssBean) {

        this.addresssBean = addresssBean;
    }
}
