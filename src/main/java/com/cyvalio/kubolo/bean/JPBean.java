/*
 * Holds an int status, an int totle, a token string, an int target and a list of LottosBean
 * entries. Each entry carries ids, a name, an end-date string, an image string and two float
 * amounts, all moved through direct getters and setters.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class JPBean {

    private int status;
    /**
     * totle is stored apart from lottos; setting one does not update the other, so a value of 5
     * can sit beside a list of any length or a null list.
     */
    private int totle;
    private String token;
    private int target;
    private List<LottosBean> lottos;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public List<LottosBean> getLottos() {
        return lottos;
    }

    public void setLottos(List<LottosBean> lottos) {
        this.lottos = lottos;
    }

    public static class LottosBean {

        private String gdsid;
        private String gdsname;
        private float memberprice;
        /**
         * No check ties real_money to memberprice, and subtracting them carries float rounding:
         * 10.0f - 9.9f gives about 0.10000038, not 0.1.
         */
        private float real_money;
        /**
         * Kept as unparsed text, so comparing or ordering dates needs conversion first.
         */
        private String enddate;
        private String pimg;

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public float getMemberprice() {
            return memberprice;
        }

        public void setMemberprice(float memberprice) {
            this.memberprice = memberprice;
        }

        public float getReal_money() {
            return real_money;
        }

        public void setReal_money(float real_money) {
            this.real_money = real_money;
        }

        public String getGdsname() {
            return gdsname;
        }

        public void setGdsname(String gdsname) {
            this.gdsname = gdsname;
        }

        public String getGdsid() {
            return gdsid;
        }

        public void setGdsid(String gdsid) {
            this.gdsid = gdsid;
        }

        public String getPimg() {
            return pimg;
        }

        public void setPimg(String pimg) {
            this.pimg = pimg;
        }
    }
}
