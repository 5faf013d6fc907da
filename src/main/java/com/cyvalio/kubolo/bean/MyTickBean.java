/*
 * Holds a page_total int, a status String and a list of TktsBean entries, each field only stored
 * and returned by plain accessors with no checks.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class MyTickBean {

    /**
     * 0 when never set; no link to the size of tkts is kept, so page_total can differ from
     * tkts.size().
     */
    private int page_total;
    private String status;
    private List<TktsBean> tkts;

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, which is null until setTkts runs.
     */
    public List<TktsBean> getTkts() {
        return tkts;
    }

    public void setTkts(List<TktsBean> tkts) {
        this.tkts = tkts;
    }

    /**
     * One entry: tktid, tktrange, tkttxt and the two time fields as raw Strings, plus tkttype and
     * tktvalue as ints; type codes are not interpreted here.
     */
    public static class TktsBean {

        private String tktetime;
        private String tktid;
        private String tktrange;
        private String tktstime;
        private String tkttxt;
        private int tkttype;
        /**
         * An int, so a fractional amount cannot be held; OrderDetailBean's tktvalue is a float, so
         * moving values between them needs a conversion.
         */
        private int tktvalue;

        public String getTktetime() {
            return tktetime;
        }

        public void setTktetime(String tktetime) {
            this.tktetime = tktetime;
        }

        public String getTktid() {
            return tktid;
        }

        public void setTktid(String tktid) {
            this.tktid = tktid;
        }

        public String getTktrange() {
            return tktrange;
        }

        public void setTktrange(String tktrange) {
            this.tktrange = tktrange;
        }

        public String getTktstime() {
            return tktstime;
        }

        public void setTktstime(String tktstime) {
            this.tktstime = tktstime;
        }

        public String getTkttxt() {
            return tkttxt;
        }

        public void setTkttxt(String tkttxt) {
            this.tkttxt = tkttxt;
        }

        public int getTkttype() {
            return tkttype;
        }

        public void setTkttype(int tkttype) {
            this.tkttype = tkttype;
        }

        public int getTktvalue() {
            return tktvalue;
        }

        public void setTktvalue(int tktvalue) {
            this.tktvalue = tktvalue;
        }
    }
}
