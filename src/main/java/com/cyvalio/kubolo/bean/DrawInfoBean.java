/*
 * Carries a success flag and a list of search-key entries. Each entry holds text, a target URL,
 * detail text, a picture string, a sequence number and a date, all passed through setters and
 * getters with no checks.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class DrawInfoBean {

    /**
     * False until set, so a bean that was never filled reads the same as an explicit false.
     */
    private boolean success;
    /**
     * Null, not empty, until setSearchkeys runs. The getter then hands back the caller's own list
     * reference, not a copy.
     */
    private List<SearchkeysBean> searchkeys;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SearchkeysBean> getSearchkeys() {
        return searchkeys;
    }

    public void setSearchkeys(List<SearchkeysBean> searchkeys) {
        this.searchkeys = searchkeys;
    }

    public static class SearchkeysBean {

        private String keytxt;
        private String gourl;
        private String Splmst_detail;
        private String Splmst_picstr;
        /**
         * Defaults to 0 when never set, which looks the same as an explicit 0.
         */
        private int seqview;
        /**
         * Kept as raw text. Nothing here parses or validates its format, so any value passes
         * through unchanged.
         */
        private String date;

        public String getKeytxt() {
            return keytxt;
        }

        public void setKeytxt(String keytxt) {
            this.keytxt = keytxt;
        }

        public String getGourl() {
            return gourl;
        }

        public void setGourl(String gourl) {
            this.gourl = gourl;
        }

        public String getSplmst_detail() {
            return Splmst_detail;
        }

        public void setSplmst_detail(String Splmst_detail) {
            this.Splmst_detail = Splmst_detail;
        }

        public String getSplmst_picstr() {
            return Splmst_picstr;
        }

        public void setSplmst_picstr(String Splmst_picstr) {
            this.Splmst_picstr = Splmst_picstr;
        }

        public int getSeqview() {
            return seqview;
        }

        public void setSeqview(int seqview) {
            this.seqview = seqview;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
