/*
 * Holds six public address strings, filled either by the six-argument constructor or by assigning
 * fields directly after the no-argument constructor.
 */
package com.cyvalio.kubolo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and changing
 * fields changes it.
 */
public class MyAddressInfoBean implements Serializable {
    public MyAddressInfoBean(String province, String city, String area, String pro_id, String city_id, String area_id) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.pro_id = pro_id;
        this.city_id = city_id;
        this.area_id = area_id;
    }

    /**
     * Leaves all six fields null until assigned.
     */
    public MyAddressInfoBean(){
    }

    public String province;
    public String city;
    public String area;
    public String pro_id;

    public String city_id;
    public String area_id;
}
