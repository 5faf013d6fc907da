/*
 * Holds one goods detail record as plain mutable state: scalar prices, flags, texts and ids, plus
 * lists of nested entry types for group items, images, comments with pictures, related items and
 * SKUs. Every method only reads or writes one field, so nothing is computed, checked or kept
 * consistent here, and a value is whatever its setter last stored. Fields never set keep Java
 * defaults: null for Strings and Lists, false for booleans, 0 for int and 0.0f for float. The
 * nested classes follow the same pattern and are filled independently of the outer fields.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class MyNewGoodsDetailBean {

    /**
     * saleprice and hyprice are Strings, while memberprice, newdxprice, msprice and the first-pay
     * fields are floats and dxprice is an int, so the caller must parse or convert before
     * comparing across them.
     */
    private String saleprice;
    private String hyprice;
    private String shoptxt;
    private String acturl;
    private boolean isdxflag;
    private boolean isstockflag;
    /**
     * dxprice is an int and newdxprice is a separate float; neither setter touches the other, so a
     * dxprice of 12 says nothing about newdxprice.
     */
    private int dxprice;
    private String acttxt;
    private String acttxtt;
    private boolean isphone;
    /**
     * Stored as float, so a value such as 19.9 is kept only as the nearest float, not exactly.
     */
    private float memberprice;
    private float newdxprice;
    private String pgdsename;
    private String pgdsname;
    private String gdsid;
    private String comscore;
    private int contentcount;
    private int sgmaxnum;
    private int sgper;
    private int sgvbuy;
    /**
     * msedate is kept as raw text; no date parsing happens here, so its format is whatever the
     * setter was given.
     */
    private String msedate;
    private float msprice;
    private boolean ismiaosha;
    private String startDate;
    private boolean issgflag;
    private String pstatus;
    private boolean ptktflag;
    private String pimg;
    private String pgdstitle;
    private float firstPay;
    private float firstPayEqual;
    //判断是否是预付的标志
    private boolean isyf;
    /**
     * isnewdxflag and isyf have only a short-form getter and a setIs... setter, unlike the five
     * flags above them that also have an isIs... getter.
     */
    private boolean isnewdxflag;

    /**
     * Short-form getter; isIsdxflag() returns the same field, so both always agree and setIsdxflag
     * changes what both report. The same pairing holds for the four short getters below.
     */
    public boolean isdxflag() {
        return isdxflag;
    }

    public boolean ismiaosha() {
        return ismiaosha;
    }

    public boolean isphone() {
        return isphone;
    }

    public boolean issgflag() {
        return issgflag;
    }

    public boolean isstockflag() {
        return isstockflag;
    }

    /**
     * Only getter for isyf; false until setIsyf(true) is called.
     */
    public boolean isyf() {
        return isyf;
    }

    public void setIsyf(boolean isyf) {
        this.isyf = isyf;
    }

    public float getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(float firstPay) {
        this.firstPay = firstPay;
    }

    public float getFirstPayEqual() {
        return firstPayEqual;
    }

    public void setFirstPayEqual(float firstPayEqual) {
        this.firstPayEqual = firstPayEqual;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public float getNewdxprice() {
        return newdxprice;
    }

    public void setNewdxprice(float newdxprice) {
        this.newdxprice = newdxprice;
    }

    public boolean isnewdxflag() {
        return isnewdxflag;
    }

    public void setIsnewdxflag(boolean isnewdxflag) {
        this.isnewdxflag = isnewdxflag;
    }

    /**
     * The list fields are null until their setters run, and each getter hands back the stored
     * reference, so callers must check for null before iterating.
     */
    private List<GdsgrpBean> gdsgrp;
    private List<GimgitemsBean> gimgitems;
    private List<ComsBean> coms;
    /**
     * Declared with a wildcard, so elements read back only as Object and setGabouts accepts a list
     * of any element type; it is unrelated to gabouts0, which carries typed Gabouts0 entries.
     */
    private List<?> gabouts;
    private List<GdsskuBean> gdssku;
    private List<Gabouts0> gabouts0;


    public String getMsedate() {
        return msedate;
    }

    public void setMsedate(String msedate) {
        this.msedate = msedate;
    }

    public float getMsprice() {
        return msprice;
    }

    public void setMsprice(float msprice) {
        this.msprice = msprice;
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

    public String getActurl() {
        return acturl;
    }

    public void setActurl(String acturl) {
        this.acturl = acturl;
    }

    public String getComscore() {
        return comscore;
    }

    public void setComscore(String comscore) {
        this.comscore = comscore;
    }

    public int getContentcount() {
        return contentcount;
    }

    public void setContentcount(int contentcount) {
        this.contentcount = contentcount;
    }

    public int getDxprice() {
        return dxprice;
    }

    public void setDxprice(int dxprice) {
        this.dxprice = dxprice;
    }

    public String getGdsid() {
        return gdsid;
    }

    public void setGdsid(String gdsid) {
        this.gdsid = gdsid;
    }

    public String getHyprice() {
        return hyprice;
    }

    public void setHyprice(String hyprice) {
        this.hyprice = hyprice;
    }

    /**
     * Second getter for isdxflag, returning exactly the same value as isdxflag(); setIsdxflag is
     * the one setter for both.
     */
    public boolean isIsdxflag() {
        return isdxflag;
    }

    public void setIsdxflag(boolean isdxflag) {
        this.isdxflag = isdxflag;
    }

    public boolean isIsmiaosha() {
        return ismiaosha;
    }

    public void setIsmiaosha(boolean ismiaosha) {
        this.ismiaosha = ismiaosha;
    }

    public boolean isIsphone() {
        return isphone;
    }

    public void setIsphone(boolean isphone) {
        this.isphone = isphone;
    }

    public boolean isIssgflag() {
        return issgflag;
    }

    public void setIssgflag(boolean issgflag) {
        this.issgflag = issgflag;
    }

    public boolean isIsstockflag() {
        return isstockflag;
    }

    public void setIsstockflag(boolean isstockflag) {
        this.isstockflag = isstockflag;
    }

    public float getMemberprice() {
        return memberprice;
    }

    public void setMemberprice(float memberprice) {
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

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public boolean isPtktflag() {
        return ptktflag;
    }

    public void setPtktflag(boolean ptktflag) {
        this.ptktflag = ptktflag;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public int getSgmaxnum() {
        return sgmaxnum;
    }

    public void setSgmaxnum(int sgmaxnum) {
        this.sgmaxnum = sgmaxnum;
    }

    public int getSgper() {
        return sgper;
    }

    public void setSgper(int sgper) {
        this.sgper = sgper;
    }

    public int getSgvbuy() {
        return sgvbuy;
    }

    public void setSgvbuy(int sgvbuy) {
        this.sgvbuy = sgvbuy;
    }

    public String getShoptxt() {
        return shoptxt;
    }

    public void setShoptxt(String shoptxt) {
        this.shoptxt = shoptxt;
    }

    public List<ComsBean> getComs() {
        return coms;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list, or to the
     * one getComs returns, show up in this bean.
     */
    public void setComs(List<ComsBean> coms) {
        this.coms = coms;
    }

    public List<?> getGabouts() {
        return gabouts;
    }

    public void setGabouts(List<?> gabouts) {
        this.gabouts = gabouts;
    }

    public List<Gabouts0> getGabouts0() {
        return gabouts0;
    }

    public void setGabouts0(List<Gabouts0> gabouts0) {
        this.gabouts0 = gabouts0;
    }

    public List<GdsgrpBean> getGdsgrp() {
        return gdsgrp;
    }

    public void setGdsgrp(List<GdsgrpBean> gdsgrp) {
        this.gdsgrp = gdsgrp;
    }

    public List<GdsskuBean> getGdssku() {
        return gdssku;
    }

    public void setGdssku(List<GdsskuBean> gdssku) {
        this.gdssku = gdssku;
    }

    public List<GimgitemsBean> getGimgitems() {
        return gimgitems;
    }

    public void setGimgitems(List<GimgitemsBean> gimgitems) {
        this.gimgitems = gimgitems;
    }

    /**
     * One entry of the gdsgrp list: a price kept as a String, ids and an image string, a selection
     * flag and a grpsku2 string, all set independently.
     */
    public static class GdsgrpBean {

        private String price;
        private String grpgdsid;
        private String grpgdsimg;
        private String grpggdid;
        /**
         * False until setGrpggdselected(true); nothing here keeps only one entry of a list
         * selected, so several entries can report true at once.
         */
        private boolean grpggdselected;
        private String grpsku2;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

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
    }

    /**
     * Wraps one gimgitem String, so each element of the gimgitems list is an object with a single
     * field.
     */
    public static class GimgitemsBean {

        private String gimgitem;

        public String getGimgitem() {
            return gimgitem;
        }

        public void setGimgitem(String gimgitem) {
            this.gimgitem = gimgitem;
        }
    }

    /**
     * One comment entry: cid, crname, ctxt, replyC and stime Strings, an int clevel and a list of
     * Pics; stime stays raw text.
     */
    public static class ComsBean {

        private String cid;
        private int clevel;
        private String crname;
        private String ctxt;
        private String replyC;
        private String stime;

        /**
         * Null until setPics runs; an entry with no pictures may hold null or an empty list
         * depending on what was set, so both cases need handling.
         */
        private List<Pics> pics;

        public List<Pics> getPics() {
            return pics;
        }

        public void setPics(List<Pics> pics) {
            this.pics = pics;
        }

        /**
         * Wraps one pic String per element of a comment's pics list.
         */
        public static class Pics{
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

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

    /**
     * One entry of gabouts0, with an id, a picture and a title as Strings and a float price; the
     * underscored names are used as they stand by its getters and setters.
     */
    public static class Gabouts0 {

        private String pabout_gdsid;
        private String pabout_pic;
        private float pabout_price;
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

        public float getPabout_price() {
            return pabout_price;
        }

        public void setPabout_price(float pabout_price) {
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
     * One entry of gdssku pairing a skuid with a skuname; nothing in this class ties it to
     * GdsgrpBean.grpsku2.
     */
    public static class GdsskuBean {

        private String skuid;
        private String skuname;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSkuname() {
            return skuname;
        }

        public void setSkuname(String skuname) {
            this.skuname = skuname;
        }
    }


}
