/*
 * Holds a success flag and a list of search-key entries. Besides text, URL, picture and sequence
 * number, each entry adds an msdate field and detail text. All members are stored values passed
 * straight through their accessors.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class GGBean {

    private boolean success;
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
        private String Splmst_picstr;
        /**
         * Date value stored as text with no parsing, so any format in the incoming data passes
         * through unchanged.
         */
        private String msdate;
        private String Splmst_detail;
        /**
         * 0 when never set, the same as an explicit 0.
         */
        private int seqview;

        public String getMsdate() {
            return msdate;
        }

        public void setMsdate(String msdate) {
            this.msdate = msdate;
        }

        public String getSplmst_detail() {
            return Splmst_detail;
        }

        /**
         * No "this." is needed here because the parameter is lower-case splmst_detail while the
         * field is Splmst_detail. Java names are case-sensitive, so the two do not shadow each
         * other.
         */
        public void setSplmst_detail(String splmst_detail) {
            Splmst_detail = splmst_detail;
        }

        public int getSeqview() {
            return seqview;
        }

        public void setSeqview(int seqview) {
            this.seqview = seqview;
        }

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

        public String getSplmst_picstr() {
            return Splmst_picstr;
        }

        public void setSplmst_picstr(String Splmst_picstr) {
            this.Splmst_picstr = Splmst_picstr;
        }
    }
}
