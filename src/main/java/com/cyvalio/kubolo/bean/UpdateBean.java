/*
 * Holds a success flag and a list of SearchkeysBean entries. This nested type is separate from the
 * one in SearchkeyBean and adds detail and picture strings, a seqview int and a date string to
 * keytxt and gourl.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class UpdateBean {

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
        /**
         * These two fields start with a capital letter, so their setters assign without this,
         * because the lowercase parameter does not shadow them.
         */
        private String Splmst_detail;
        private String Splmst_picstr;

        private int seqview;
        /**
         * Kept as an unparsed String, so any date arithmetic needs the caller to parse it; seqview
         * is an int that defaults to 0.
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

        public void setSplmst_detail(String splmst_detail) {
            Splmst_detail = splmst_detail;
        }

        public String getSplmst_picstr() {
            return Splmst_picstr;
        }

        public void setSplmst_picstr(String splmst_picstr) {
            Splmst_picstr = splmst_picstr;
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
