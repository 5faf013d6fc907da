/*
 * Holds an int status, an int totle and a list of LottoDtlsBean entries. Each entry carries ids, a
 * name, an int flag, an end-date string, a float price, a double amount and an image string,
 * passed straight through getters and setters.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class JPDtailBean {

    private int status;
    private int totle;
    /**
     * Capitalized field, but getLottoDtls gives the JavaBeans property lottoDtls, so names differ
     * in case between field and property.
     */
    private List<LottoDtlsBean> LottoDtls;

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<LottoDtlsBean> getLottoDtls() {
        return LottoDtls;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the line would
     * assign the parameter to itself and leave the field null.
     */
    public void setLottoDtls(List<LottoDtlsBean> LottoDtls) {
        this.LottoDtls = LottoDtls;
    }

    public static class LottoDtlsBean {

        private String odrid;
        private String gdsid;
        private String gdsname;
        /**
         * An int, not a boolean, defaulting to 0; nothing restricts which values it may hold.
         */
        private int validflag;
        private String enddate;
        /**
         * memberprice is float while money is double; comparing them widens the float, and
         * (double) 19.9f is 19.899999618530273, so a float 19.9 never equals a double 19.9.
         */
        private float memberprice;
        private double money;
        private String pimg;

        public String getOdrid() {
            return odrid;
        }

        public void setOdrid(String odrid) {
            this.odrid = odrid;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getGdsid() {
            return gdsid;
        }

        public void setGdsid(String gdsid) {
            this.gdsid = gdsid;
        }

        public int getValidflag() {
            return validflag;
        }

        public void setValidflag(int validflag) {
            this.validflag = validflag;
        }

        public String getGdsname() {
            return gdsname;
        }

        public void setGdsname(String gdsname) {
            this.gdsname = gdsname;
        }

        public float getMemberprice() {
            return memberprice;
        }

        public void setMemberprice(float memberprice) {
            this.memberprice = memberprice;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPimg() {
            return pimg;
        }

        public void setPimg(String pimg) {
            this.pimg = pimg;
        }
    }
}
