/*
 * Holds a success flag and a list of SearchkeysBean entries, each pairing a keytxt string with a
 * gourl string; all access goes through plain getters and setters.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class SearchkeyBean {

    /**
     * Defaults to false, so an instance whose flag was never set reads as not successful.
     */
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
