/*
 * Holds one page of a product list: a pstatus string, a page_total count and a list of
 * ProductsBean. Each ProductsBean is a plain holder of the p_gdsid, p_gdsname and p_img strings,
 * three price strings and two boolean flags. Values are only stored and returned through setters
 * and getters, with no parsing or checks.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class MyCollectBean {

    private String pstatus;
    /**
     * Defaults to 0 when never set, and nothing here compares it with the size of products.
     */
    private int page_total;
    private List<ProductsBean> products;

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Stores the passed list reference itself, so later edits to that list are visible through
     * getProducts.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {
        private String p_gdsid;
        private String p_gdsname;
        private String p_img;
        /**
         * All three prices are kept as text exactly as set, so comparing two of them, say "19.90"
         * against "15.00", requires the caller to parse them.
         */
        private String p_mprice;
        private String p_saleprice;
        private String p_msprice;
        /**
         * Both flags default to false and are independent of each other and of the price fields.
         */
        private boolean p_ismiaoshao;
        private boolean p_issgflag;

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

        public String getP_img() {
            return p_img;
        }

        public void setP_img(String p_img) {
            this.p_img = p_img;
        }

        public String getP_mprice() {
            return p_mprice;
        }

        public void setP_mprice(String p_mprice) {
            this.p_mprice = p_mprice;
        }

        public String getP_saleprice() {
            return p_saleprice;
        }

        public void setP_saleprice(String p_saleprice) {
            this.p_saleprice = p_saleprice;
        }

        public String getP_msprice() {
            return p_msprice;
        }

        public void setP_msprice(String p_msprice) {
            this.p_msprice = p_msprice;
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
    }
}
