/*
 * Holds a success flag and a list of SearchkeysBean entries of three strings each, with accessors
 * that read and write the fields directly. Its nested SearchkeysBean shares only some field names
 * with HideInfoBean's nested class and is an unrelated type.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class HotSearchBean {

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
        /**
         * Capitalized field, but its accessors give the JavaBeans property splmst_picstr,
         * differing in case from the field name.
         */
        private String Splmst_picstr;

        public String getSplmst_picstr() {
            return Splmst_picstr;
        }

        public void setSplmst_picstr(String splmst_picstr) {
            Splmst_picstr = splmst_picstr;
        }

        public String getGourl() {
            return gourl;
        }

        public void setGourl(String gourl) {
            this.gourl = gourl;
        }

        public String getKeytxt() {
            return keytxt;
        }

        public void setKeytxt(String keytxt) {
            this.keytxt = keytxt;
        }

    }
}
