/*
 * Holds one category or shelf listing page as plain data. It has a header made of rackname,
 * brandname, pstatus and page_total, plus lists of shelf entries, price filters, products and
 * related goods, each list typed by a nested bean. Nothing is computed: every setter stores the
 * value or list reference it is given, and every getter returns that same reference. A list read
 * from here and then changed by a caller therefore changes this bean too. Until set, references
 * are null and page_total is 0.
 */
package com.cyvalio.kubolo.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailBean {

    private String rackname;
    private String pstatus;
    /**
     * Total page count as an int. It starts at 0, which reads the same as an explicit 0 from a
     * setter call.
     */
    private int page_total;
    private String brandname;
    /**
     * Shelf entries, each a name and code pair from RcklistBean. The field is null, not an empty
     * list, until setRcklist is called.
     */
    private List<RcklistBean> rcklist;
    /**
     * The element type is a wildcard, so readers get Object items and must cast them. The wildcard
     * also blocks adding any element other than null through the list the getter returns.
     */
    private List<?> coms;
    private List<?> brandlist;
    private List<PricelistBean> pricelist;
    /**
     * Declared as the concrete ArrayList rather than List. setProducts therefore accepts only an
     * ArrayList or a subclass, and getProducts exposes that type directly.
     */
    private ArrayList<ProductsBean> products;
    private List<GaboutsBean> gabouts;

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

    public String getRackname() {
        return rackname;
    }

    public void setRackname(String rackname) {
        this.rackname = rackname;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public List<RcklistBean> getRcklist() {
        return rcklist;
    }

    public void setRcklist(List<RcklistBean> rcklist) {
        this.rcklist = rcklist;
    }

    public List<?> getComs() {
        return coms;
    }

    public List<?> getBrandlist() {
        return brandlist;
    }

    public void setBrandlist(List<?> brandlist) {
        this.brandlist = brandlist;
    }

    public List<PricelistBean> getPricelist() {
        return pricelist;
    }

    public void setPricelist(List<PricelistBean> pricelist) {
        this.pricelist = pricelist;
    }

    public ArrayList<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductsBean> products) {
        this.products = products;
    }


    /**
     * Shelf entry with a name and a code, both held as text with no check on their format.
     */
    public static class RcklistBean {
        private String rckname;
        private String rckcode;

        public String getRckname() {
            return rckname;
        }

        public void setRckname(String rckname) {
            this.rckname = rckname;
        }

        public String getRckcode() {
            return rckcode;
        }

        public void setRckcode(String rckcode) {
            this.rckcode = rckcode;
        }
    }


    /**
     * Price filter entry carrying one price as a String. Nothing here parses it, so callers must
     * handle null, empty or non-numeric text themselves.
     */
    public static class PricelistBean {
        private String pricep;

        public String getPricep() {
            return pricep;
        }

        public void setPricep(String pricep) {
            this.pricep = pricep;
        }
    }

    /**
     * One product in the listing: id, name, title, image, three prices kept as Strings, a shop
     * code, an activity text, and three boolean flags that stay false until set.
     */
    public static class ProductsBean {
        private String p_gdsid;
        private String p_gdsname;
        private String p_gdstitle;
        private String p_img;
        private String p_mprice;
        private String p_saleprice;
        private String p_msprice;
        private boolean p_ismiaoshao;
        private boolean p_issgflag;
        private String p_shopcode;
        private String p_acttxt;

        public String getP_acttxt() {
            return p_acttxt;
        }

        public void setP_acttxt(String p_acttxt) {
            this.p_acttxt = p_acttxt;
        }

        /**
         * Reads p_tktflag, which is declared further down the class. Java lets a field be used
         * above its declaration inside the class body, so this order changes nothing.
         */
        public boolean isP_tktflag() {
            return p_tktflag;
        }

        public void setP_tktflag(boolean p_tktflag) {
            this.p_tktflag = p_tktflag;
        }

        private boolean p_tktflag;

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

        public String getP_shopcode() {
            return p_shopcode;
        }

        public void setP_shopcode(String p_shopcode) {
            this.p_shopcode = p_shopcode;
        }
    }

    /**
     * Related-goods entry with id, title, picture and price, all Strings. It has the same fields
     * as GoodsDetail3.Gabouts, but the two are distinct types and cannot be put in each other's
     * lists.
     */
    public static class GaboutsBean {

        private String pabout_gdsid;
        private String pabout_title;
        private String pabout_pic;
        private String pabout_price;

        public String getPabout_gdsid() {
            return pabout_gdsid;
        }

        public void setPabout_gdsid(String pabout_gdsid) {
            this.pabout_gdsid = pabout_gdsid;
        }

        public String getPabout_title() {
            return pabout_title;
        }

        public void setPabout_title(String pabout_title) {
            this.pabout_title = pabout_title;
        }

        public String getPabout_pic() {
            return pabout_pic;
        }

        public void setPabout_pic(String pabout_pic) {
            this.pabout_pic = pabout_pic;
        }

        public String getPabout_price() {
            return pabout_price;
        }

        public void setPabout_price(String pabout_price) {
            this.pabout_price = pabout_price;
        }
    }
}
