/*
 * Holds the data for one goods entry as plain mutable state: text fields, int scores and counts,
 * four float prices, one int price, several boolean flags, five typed lists of nested beans and
 * one untyped list. Each field is reached through a matching getter and setter that read or write
 * it directly, with no checks, copies or derived values, so the object holds exactly what was last
 * set. The nested static classes describe list elements and keep no link to an outer instance.
 * Until a setter runs, each field keeps its Java default.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class GoodsDetailBean {

    /**
     * Text fields are null until set, and no setter substitutes an empty string, so readers must
     * handle null.
     */
    private String acttxt;
    private String acttxtt;
    private String acturl;
    /**
     * comscore and contentcount have no range check; an unset bean reports 0 for both, which
     * cannot be told apart from a stored zero.
     */
    private int comscore;
    private int contentcount;
    /**
     * dxprice is the only price held as int while hyprice, memberprice, saleprice and msprice are
     * float, so arithmetic mixing them widens the int to float; for example 3 + 19.9f yields a
     * float near 22.9, not the exact decimal.
     */
    private int dxprice;
    private String gdsid;
    private float hyprice;
    /**
     * Boolean flags default to false, so a bean whose flags were never set reads as every flag
     * off.
     */
    private boolean isdxflag;
    private boolean ismiaosha;
    private boolean isphone;
    private boolean issgflag;
    private boolean isstockflag;
    private float memberprice;
    private String pgdsename;
    private String pgdsname;
    private String pgdstitle;
    private String pimg;
    private String pstatus;
    private boolean ptktflag;
    /**
     * A float cannot hold most decimal fractions exactly: 19.9f is stored as about 19.8999996, so
     * format prices for display rather than comparing them with ==.
     */
    private float saleprice;
    /**
     * sgmaxnum, sgper and sgvbuy are independent ints; nothing here relates them or keeps one
     * within the bounds of another.
     */
    private int sgmaxnum;
    private int sgper;
    private int sgvbuy;
    private String shoptxt;
    /**
     * Each list field starts null, not empty; the setters store the caller's list reference as
     * given and the getters return that same reference, so changes made through either side are
     * seen by both.
     */
    private List<ComsBean> coms;
    private List<GaboutsBean> gabouts;
    /**
     * Typed List<?>, so its elements can be read only as Object and nothing but null can be added
     * through this reference; callers must cast to use its items.
     */
    private List<?> gabouts0;
    private List<GdsgrpBean> gdsgrp;
    private List<GdsskuBean> gdssku;
    private List<GimgitemsBean> gimgitems;

    /**
     * msprice is declared below its accessors; Java allows this because a field's position in the
     * class does not affect access from methods.
     */
    public float getMsprice() {
        return msprice;
    }

    public void setMsprice(float msprice) {
        this.msprice = msprice;
    }

    /**
     * Like the other floats it defaults to 0.0f, so a zero here may mean the value was never set.
     */
    private float msprice;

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

    public int getComscore() {
        return comscore;
    }

    public void setComscore(int comscore) {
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

    public float getHyprice() {
        return hyprice;
    }

    public void setHyprice(float hyprice) {
        this.hyprice = hyprice;
    }

    /**
     * These getters add an is prefix to field names that already start with is, so JavaBeans
     * introspection reports this property as isdxflag, and any tool matching property names must
     * use that spelling.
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

    public float getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(float saleprice) {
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

    /**
     * Returns the live list or null; with no defensive copy, sorting or clearing the result
     * changes this bean's state.
     */
    public List<ComsBean> getComs() {
        return coms;
    }

    public void setComs(List<ComsBean> coms) {
        this.coms = coms;
    }

    public List<GaboutsBean> getGabouts() {
        return gabouts;
    }

    public void setGabouts(List<GaboutsBean> gabouts) {
        this.gabouts = gabouts;
    }

    /**
     * A caller that needs typed elements from this list must cast each one.
     */
    public List<?> getGabouts0() {
        return gabouts0;
    }

    /**
     * Accepts a list of any element type, so the compiler cannot check what its elements are.
     */
    public void setGabouts0(List<?> gabouts0) {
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
     * One element of coms; clevel defaults to 0, and stime is kept as unparsed text, so sorting by
     * it orders characters rather than times.
     */
    public static class ComsBean {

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
     * One element of gabouts; its price is a float like the outer prices, and because its accessor
     * names keep the underscore, getPabout_gdsid maps to the bean property pabout_gdsid.
     */
    public static class GaboutsBean {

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
     * One element of gdssku's sibling list gdsgrp; grpggdselected defaults to false, and nothing
     * here stops several elements of the list from being true at once or requires any one to be.
     */
    public static class GdsgrpBean {

        private String grpgdsid;
        private String grpgdsimg;
        private String grpggdid;
        private boolean grpggdselected;
        private String grpsku2;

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
     * One element of gdssku, holding a pair of strings that are both null until set.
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

    /**
     * Wraps a single string, so reading each value from gimgitems takes an extra getGimgitem call
     * per element.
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


}
