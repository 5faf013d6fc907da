/*
 * Holds the address-list reply: a status string and a list of AddresssBean entries. Both are null
 * until set, and the list is stored as given rather than copied. Each entry keeps its fields as
 * they arrive: rid, rname, rprov, rcity, rarea and raddress as strings, rflag and is_default as
 * ints, and rtel and rphone as two separate strings.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 收货地址列表 app_addrs.jsp
 */
public class AddrsBean {
    /**
     * status is kept as text, so callers compare strings rather than numbers.
     */
    private String status;
    /**
     * The field and its accessors share the spelling "addresss"; change them together.
     */
    private List<AddresssBean> addresss;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AddresssBean> getAddresss() {
        return addresss;
    }

    public void setAddresss(List<AddresssBean> addresss) {
        this.addresss = addresss;
    }

    /**
     * Static nested class, so entries can be made without an AddrsBean.
     */
    public static class AddresssBean {
        private String rid;
        private String rname;
        private String rprov;
        private String rcity;
        private String rarea;
        private String raddress;
        /**
         * rflag and is_default are ints, so a value that is never set reads 0, not null.
         */
        private int rflag;
        private int is_default;
        private String rtel;
        /**
         * rtel and rphone are separate fields; a caller needing one number must pick between them.
         */
        private String rphone;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getRprov() {
            return rprov;
        }

        public void setRprov(String rprov) {
            this.rprov = rprov;
        }

        public String getRcity() {
            return rcity;
        }

        public void setRcity(String rcity) {
            this.rcity = rcity;
        }

        public String getRarea() {
            return rarea;
        }

        public void setRarea(String rarea) {
            this.rarea = rarea;
        }

        public String getRaddress() {
            return raddress;
        }

        public void setRaddress(String raddress) {
            this.raddress = raddress;
        }

        public int getRflag() {
            return rflag;
        }

        public void setRflag(int rflag) {
            this.rflag = rflag;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public String getRtel() {
            return rtel;
        }

        public void setRtel(String rtel) {
            this.rtel = rtel;
        }

        public String getRphone() {
            return rphone;
        }

        public void setRphone(String rphone) {
            this.rphone = rphone;
        }
    }
}
