/*
 * Holds one page of search results: a page total, an int status, a list of ProductsBean product
 * entries and a list of RacksBean groups, each of which holds its own list of MrackitemsBean
 * entries. The types form a three-level tree of plain getter and setter holders, and nothing is
 * computed. Code reading it walks products and racks, then each rack's mrackitems. No field is
 * initialised, so each list must be checked for null first.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class SearchResultBean {


    /**
     * Int fields default to 0, so a result that never had page_total set reads as zero pages.
     */
    private int page_total;
    private int status;
    private List<ProductsBean> products;
    private List<RacksBean> racks;

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<RacksBean> getRacks() {
        return racks;
    }

    public void setRacks(List<RacksBean> racks) {
        this.racks = racks;
    }

    /**
     * Describes one product in the results; ids, names, image and all prices are String, while
     * three booleans are exposed through is-prefixed getters.
     */
    public static class ProductsBean {

        private String p_acttxt;
        private String p_gdsid;
        private String p_gdsname;
        private String p_gdstitle;
        private String p_img;
        /**
         * Boolean fields default to false when never set, so an absent flag reads as false.
         */
        private boolean p_ismiaoshao;
        private boolean p_issgflag;
        /**
         * The three price strings are kept unparsed; a caller that compares them must convert each
         * one and handle null or malformed text.
         */
        private String p_mprice;
        private String p_msprice;
        private String p_saleprice;
        private String p_shopcode;
        private boolean p_tktflag;

        public String getP_acttxt() {
            return p_acttxt;
        }

        public void setP_acttxt(String p_acttxt) {
            this.p_acttxt = p_acttxt;
        }

        public String getP_gdsid() {
            return p_gdsid;
        }

        public void setP_gdsid(String p_gdsid) {
            this.p_gdsid = p_gdsid;
        }

        public String getP_gdsname() {
            return p_gdsname;
        }

        public void setP_gdsname(String p_gdsname) {
            this.p_gdsname = p_gdsname;
        }

        public String getP_gdstitle() {
            return p_gdstitle;
        }

        public void setP_gdstitle(String p_gdstitle) {
            this.p_gdstitle = p_gdstitle;
        }

        public String getP_img() {
            return p_img;
        }

        public void setP_img(String p_img) {
            this.p_img = p_img;
        }

        public boolean isP_ismiaoshao() {
            return p_ismiaoshao;
        }

        public void setP_ismiaoshao(boolean p_ismiaoshao) {
            this.p_ismiaoshao = p_ismiaoshao;
        }

        public boolean isP_issgflag() {
            return p_issgflag;
        }

        public void setP_issgflag(boolean p_issgflag) {
            this.p_issgflag = p_issgflag;
        }

        public String getP_mprice() {
            return p_mprice;
        }

        public void setP_mprice(String p_mprice) {
            this.p_mprice = p_mprice;
        }

        public String getP_msprice() {
            return p_msprice;
        }

        public void setP_msprice(String p_msprice) {
            this.p_msprice = p_msprice;
        }

        public String getP_saleprice() {
            return p_saleprice;
        }

        public void setP_saleprice(String p_saleprice) {
            this.p_saleprice = p_saleprice;
        }

        public String getP_shopcode() {
            return p_shopcode;
        }

        public void setP_shopcode(String p_shopcode) {
            this.p_shopcode = p_shopcode;
        }

        public boolean isP_tktflag() {
            return p_tktflag;
        }

        public void setP_tktflag(boolean p_tktflag) {
            this.p_tktflag = p_tktflag;
        }
    }



    /**
     * One rack group identified by a code and a name, holding nested item entries.
     */
    public static class RacksBean {

        private String mrackcode;
        private String mrackname;
        /**
         * Null until set; the getter hands back this same list, not a copy.
         */
        private List<MrackitemsBean> mrackitems;

        public String getMrackcode() {
            return mrackcode;
        }

        public void setMrackcode(String mrackcode) {
            this.mrackcode = mrackcode;
        }

        public String getMrackname() {
            return mrackname;
        }

        public void setMrackname(String mrackname) {
            this.mrackname = mrackname;
        }

        public List<MrackitemsBean> getMrackitems() {
            return mrackitems;
        }

        public void setMrackitems(List<MrackitemsBean> mrackitems) {
            this.mrackitems = mrackitems;
        }

        /**
         * Leaf of the tree: a code and name pair, with no list below it.
         */
        public static class MrackitemsBean {

            private String drackcode;
            private String drackname;

            public String getDrackcode() {
                return drackcode;
            }

            public void setDrackcode(String drackcode) {
                this.drackcode = drackcode;
            }

            public String getDrackname() {
                return drackname;
            }

            public void setDrackname(String drackname) {
                this.drackname = drackname;
            }
        }
    }
}
