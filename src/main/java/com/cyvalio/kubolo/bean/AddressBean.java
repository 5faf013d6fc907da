/*
 * Plain holder for an address typed in locally. Name, phone, address and area are all strings with
 * no checks, and each starts null.
 */
package com.cyvalio.kubolo.bean;

/**
 * 收货地址（本地填写的值）
 */
public class AddressBean {
    private String username;
    private String phone;
    private String address;
    /**
     * Area is kept as one string.
     */
    private String area;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
