/*
 * Holds one product's detail data. It covers identity and names, several prices and count values
 * kept as Strings, boolean flags for sale modes and stock, and lists of images, grouped variants,
 * related goods and comments, each typed by a nested class. Nothing is computed: each setter
 * stores the given value or list reference, and each getter returns it unchanged. Unset references
 * stay null and flags stay false, so callers must check lists for null before iterating.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class GoodsDetail3 {

    /**
     * Two related-goods lists sit side by side. gabouts0 uses the memberless Gabouts0 type, while
     * gabouts uses Gabouts, which has id, picture, price and title fields.
     */
    private List<Gabouts0> gabouts0;
    private List<Gdsgrp> gdsgrp;
    private String gdsid;
    private List<Gdssku> gdssku;
    private List<Gimgitems> gimgitems;
    /**
     * hyprice, saleprice, memberprice and dxprice are all Strings. Comparing or summing them needs
     * parsing by the caller, which must cope with null, empty or non-numeric text.
     */
    private String hyprice;
    /**
     * The boolean flags in this class default to false, so a value never set and an explicit false
     * look the same.
     */
    private boolean isdxflag;
    private boolean ismiaosha;
    private String saleprice;
    private boolean issgflag;
    private String sgvbuy;
    private String memberprice;
    private String pgdsename;
    private String pgdsname;
    private String pgdstitle;
    private boolean ptktflag;
    private String shoptxt;
    /**
     * sgmaxnum, sgper and contentcount are Strings rather than numbers, so nothing here checks
     * their range or format.
     */
    private String sgmaxnum;
    private List<Gabouts> gabouts;
    private String acturl;
    private String sgper;
    private String acttxt;
    /**
     * A separate field from acttxt with its own accessors. Setting one leaves the other unchanged.
     */
    private String acttxtt;
    private String dxprice;
    private String comscore;
    private String pstatus;
    private boolean isstockflag;
    private List<Coms> coms;
    private String contentcount;
    private String pimg;
    private boolean isphone;

    /**
     * One entry of a group of variant products. It holds an id, an image, a grpggdid value, a
     * selected flag that starts false, and a grpsku2 text.
     */
    public static class Gdsgrp {
        private String grpgdsid;
        private String grpgdsimg;
        private String grpggdid;
        private boolean grpggdselected;

        public String getGrpgdsid() {
            return grpgdsid;
        }

        public void setGrpgdsid(String grpgdsid) {
            this.grpgdsid = grpgdsid;
        }

        public String getGrpgdsimg() {
            return grpgdsimg;
        }

        public void setGrpgdsimg(String grpgdsimg) {
            this.grpgdsimg = grpgdsimg;
        }

        public String getGrpggdid() {
            return grpggdid;
        }

        public void setGrpggdid(String grpggdid) {
            this.grpggdid = grpggdid;
        }

        public boolean isGrpggdselected() {
            return grpggdselected;
        }

        public void setGrpggdselected(boolean grpggdselected) {
            this.grpggdselected = grpggdselected;
        }

        public String getGrpsku2() {
            return grpsku2;
        }

        public void setGrpsku2(String grpsku2) {
            this.grpsku2 = grpsku2;
        }

        /**
         * Declared after its accessors. Java resolves field uses anywhere in the class body, so
         * this order has no effect.
         */
        private String grpsku2;
    }

    /**
     * Declares no members, so entries of this type hold no values of their own.
     */
    public static class Gabouts0 {

    }

    /**
     * Also declares no members. The gdssku list can give its size, but its entries carry no
     * fields.
     */
    public static class Gdssku {
    }

    /**
     * Wraps a single image string per entry. Reading one image from the gimgitems list takes
     * get(i) followed by getGimgitem().
     */
    public static class Gimgitems {
        private String gimgitem;

        public String getGimgitem() {
            return gimgitem;
        }

        public void setGimgitem(String gimgitem) {
            this.gimgitem = gimgitem;
        }
    }

    /**
     * Related-goods entry with id, picture, price and title, all Strings. The price is not parsed
     * here.
     */
    public static class Gabouts {
        private String pabout_gdsid;
        private String pabout_pic;
        private String pabout_price;
        private String pabout_title;

        public String getPabout_gdsid() {
            return pabout_gdsid;
        }

        public void setPabout_gdsid(String pabout_gdsid) {
            this.pabout_gdsid = pabout_gdsid;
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

        public String getPabout_title() {
            return pabout_title;
        }

        public void setPabout_title(String pabout_title) {
            this.pabout_title = pabout_title;
        }
    }

    /**
     * One comment: an id, an int clevel that defaults to 0, and crname, ctxt, replyC and stime,
     * all held as Strings.
     */
    public static class Coms {
        private String cid;
        private int clevel;
        private String crname;
        private String ctxt;
        private String replyC;
        private String stime;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Plain int with no range check, so any value, negatives included, is stored as given.
         */
        public int getClevel() {
            return clevel;
        }

        public void setClevel(int clevel) {
            this.clevel = clevel;
        }

        public String getCrname() {
            return crname;
        }

        public void setCrname(String crname) {
            this.crname = crname;
        }

        public String getCtxt() {
            return ctxt;
        }

        public void setCtxt(String ctxt) {
            this.ctxt = ctxt;
        }

        public String getReplyC() {
            return replyC;
        }

        public void setReplyC(String replyC) {
            this.replyC = replyC;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }

    public String getActurl() {
        return acturl;
    }

    public void setActurl(String acturl) {
        this.acturl = acturl;
    }

    public List<Gabouts0> getGabouts0() {
        return gabouts0;
    }

    public void setGabouts0(List<Gabouts0> gabouts0) {
        this.gabouts0 = gabouts0;
    }

    public List<Gdsgrp> getGdsgrp() {
        return gdsgrp;
    }

    public void setGdsgrp(List<Gdsgrp> gdsgrp) {
        this.gdsgrp = gdsgrp;
    }

    public String getGdsid() {
        return gdsid;
    }

    public void setGdsid(String gdsid) {
        this.gdsid = gdsid;
    }

    public List<Gdssku> getGdssku() {
        return gdssku;
    }

    public void setGdssku(List<Gdssku> gdssku) {
        this.gdssku = gdssku;
    }

    public List<Gimgitems> getGimgitems() {
        return gimgitems;
    }

    public void setGimgitems(List<Gimgitems> gimgitems) {
        this.gimgitems = gimgitems;
    }

    public List<Gabouts> getGabouts() {
        return gabouts;
    }

    public void setGabouts(List<Gabouts> gabouts) {
        this.gabouts = gabouts;
    }

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    /**
     * Returns the stored comment list itself. Changes made through it are seen by every holder of
     * this bean.
     */
    public List<Coms> getComs() {
        return coms;
    }

    public void setComs(List<Coms> coms) {
        this.coms = coms;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getHyprice() {
        return hyprice;
    }

    public void setHyprice(String hyprice) {
        this.hyprice = hyprice;
    }

    /**
     * Named exactly like its field rather than given an extra "is" prefix. The matching setter is
     * setIsdxflag, so getter and setter differ by more than their prefix. ismiaosha, issgflag,
     * isstockflag and isphone follow the same pattern.
     */
    public boolean isdxflag() {
        return isdxflag;
    }

    public void setIsdxflag(boolean isdxflag) {
        this.isdxflag = isdxflag;
    }

    public boolean ismiaosha() {
        return ismiaosha;
    }

    public void setIsmiaosha(boolean ismiaosha) {
        this.ismiaosha = ismiaosha;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public boolean issgflag() {
        return issgflag;
    }

    public void setIssgflag(boolean issgflag) {
        this.issgflag = issgflag;
    }

    public String getSgvbuy() {
        return sgvbuy;
    }

    public void setSgvbuy(String sgvbuy) {
        this.sgvbuy = sgvbuy;
    }

    public String getMemberprice() {
        return memberprice;
    }

    public void setMemberprice(String memberprice) {
        this.memberprice = memberprice;
    }

    public String getPgdsename() {
        return pgdsename;
    }

    public void setPgdsename(String pgdsename) {
        this.pgdsename = pgdsename;
    }

    public String getPgdsname() {
        return pgdsname;
    }

    public void setPgdsname(String pgdsname) {
        this.pgdsname = pgdsname;
    }

    public String getPgdstitle() {
        return pgdstitle;
    }

    public void setPgdstitle(String pgdstitle) {
        this.pgdstitle = pgdstitle;
    }

    /**
     * Unlike the other boolean getters in this class, this one uses "is" followed by the
     * capitalised field name.
     */
    public boolean isPtktflag() {
        return ptktflag;
    }

    public void setPtktflag(boolean ptktflag) {
        this.ptktflag = ptktflag;
    }

    public String getShoptxt() {
        return shoptxt;
    }

    public void setShoptxt(String shoptxt) {
        this.shoptxt = shoptxt;
    }

    public String getSgmaxnum() {
        return sgmaxnum;
    }

    public void setSgmaxnum(String sgmaxnum) {
        this.sgmaxnum = sgmaxnum;
    }

    public String getSgper() {
        return sgper;
    }

    public void setSgper(String sgper) {
        this.sgper = sgper;
    }

    public String getDxprice() {
        return dxprice;
    }

    public void setDxprice(String dxprice) {
        this.dxprice = dxprice;
    }

    public String getComscore() {
        return comscore;
    }

    public void setComscore(String comscore) {
        this.comscore = comscore;
    }

    /**
     * False until setIsstockflag is called, so an unset bean reads as not flagged.
     */
    public boolean isstockflag() {
        return isstockflag;
    }

    public void setIsstockflag(boolean isstockflag) {
        this.isstockflag = isstockflag;
    }

    public String getActtxt() {
        return acttxt;
    }

    public void setActtxt(String acttxt) {
        this.acttxt = acttxt;
    }

    public String getActtxtt() {
        return acttxtt;
    }

    public void setActtxtt(String acttxtt) {
        this.acttxtt = acttxtt;
    }

    public String getContentcount() {
        return contentcount;
    }

    public void setContentcount(String contentcount) {
        this.contentcount = contentcount;
    }

    /**
     * Defaults to false, and like the other flag getters it shares its name with the field.
     */
    public boolean isphone() {
        return isphone;
    }

    public void setIsphone(boolean isphone) {
        this.isphone = isphone;
    }
}
