/*
 * Holds a success flag and a list of SearchkeysBean entries, each carrying several strings and an
 * int, all read and written through plain accessors without validation. This nested SearchkeysBean
 * is a separate type from the same-named class in HotSearchBean, so instances cannot be passed
 * between them.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class HideInfoBean {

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

        private String gourl;
        private String keytxt;
        private int seqview;
        /**
         * These fields start with a capital letter but their accessors yield the JavaBeans
         * properties splmst_detail and splmst_picstr, so field-based and property-based mapping
         * see names that differ in case.
         */
        private String Splmst_detail;
        private String Splmst_picstr;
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

        /**
         * The parameter's name differs in case from the field, so no this qualifier is needed;
         * renaming either to match would make the line assign the parameter to itself.
         */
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
