/*
 * Holds a status string and a list of ProductsBean entries; each product keeps ids, names, an
 * image string, three prices as text, a boolean and an int, all exposed through direct getters and
 * setters. Nothing converts or validates values, so callers receive the prices exactly as the
 * strings that were set.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class HomeProBean {

    private String pstatus;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ProductsBean> products;

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {

        private String p_gdsid;
        private String p_gdsname;
        private String p_title;
        private String p_ename;
        private String p_img;
        /**
         * All three prices are Strings, so arithmetic needs parsing first:
         * Float.parseFloat("12.50") gives 12.5f, while null throws NullPointerException and an
         * empty string throws NumberFormatException.
         */
        private String p_mprice;
        private String p_saleprice;
        private String p_msprice;
        /**
         * Defaults to false, and p_buynum defaults to 0, so an unset product reads as unflagged
         * with a count of 0.
         */
        private boolean p_ismiaoshao;
        private int p_buynum;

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

        public String getP_title() {
            return p_title;
        }

        public void setP_title(String p_title) {
            this.p_title = p_title;
        }

        public String getP_ename() {
            return p_ename;
        }

        public void setP_ename(String p_ename) {
            this.p_ename = p_ename;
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

        /**
         * The getter name gives the JavaBeans property p_ismiaoshao, keeping the underscore.
         */
        public boolean isP_ismiaoshao() {
            return p_ismiaoshao;
        }

        public void setP_ismiaoshao(boolean p_ismiaoshao) {
            this.p_ismiaoshao = p_ismiaoshao;
        }

        public int getP_buynum() {
            return p_buynum;
        }

        public void setP_buynum(int p_buynum) {
            this.p_buynum = p_buynum;
        }
    }
}
