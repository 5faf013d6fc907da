/*
 * Has the same outer shape as DrawInfoBean: a success flag and a list of search-key entries. Its
 * nested entries hold only text, URL, picture string and sequence number. The nested type is a
 * separate class, so entries of one bean cannot go into the other's list.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class FindBean {

    /**
     * Starts false, and searchkeys starts null, until their setters run.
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
        private String Splmst_picstr;
        /**
         * Plain int with no range check. It is 0 when never set.
         */
        private int seqview;

        public int getSeqview() {
            return seqview;
        }

        public void setSeqview(int seqview) {
            this.seqview = seqview;
        }

        public String getSplmst_picstr() {
            return Splmst_picstr;
        }

        public void setSplmst_picstr(String Splmst_picstr) {
            this.Splmst_picstr = Splmst_picstr;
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
