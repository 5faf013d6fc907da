/*
 * Holds the data of one goods detail response as plain fields with getters and setters and no
 * logic of its own. It covers identifiers and display text, three prices, a set of boolean flags,
 * integer counters, and lists of images, comments and group entries kept in the nested bean types.
 * Nothing is validated or derived. Each getter returns exactly what its setter last stored, or the
 * Java default (null, 0, 0.0f, false) if that setter was never called.
 */
package com.cyvalio.kubolo.goodsdetail;

import java.util.List;

public class GoodsDetailBean {

    /**
     * String fields stay null until set, so code reading names, titles, texts or ids must handle
     * null.
     */
    private String pgdsename;
    private String pgdsname;
    private String pgdstitle;
    /**
     * The three prices are stored as float, but setHyprice, setMemberprice and setSaleprice take
     * int. A value passed through a setter is widened to float, so 199 comes back as 199.0f, and a
     * fractional amount can only be held if something sets the field without the setter.
     */
    private float hyprice;
    private float memberprice;
    private float saleprice;
    /**
     * Boolean flags default to false, so a flag that was never set reads as false.
     */
    private boolean ismiaosha;
    private boolean isstockflag;
    private boolean issgflag;
    private boolean isdxflag;
    /**
     * dxprice is an int, unlike the float prices above.
     */
    private int dxprice;
    private boolean isphone;
    /**
     * These int counters read 0 when never set.
     */
    private int sgmaxnum;
    private int sgvbuy;
    private int sgper;
    private int comscore;
    private int contentcount;
    private boolean ptktflag;
    private String shoptxt;
    private String acttxtt;
    private String acttxt;
    private String acturl;
    private String pstatus;
    private String gdsid;
    private String pimg;
    /**
     * gimgitems, coms and gdsgrp are lists of the nested beans. gabouts, gabouts0 and gdssku are
     * List<?>, so their elements can only be read as Object and the setters accept a list of any
     * element type.
     */
    private List<GimgitemsBean> gimgitems;
    private List<?> gabouts;
    private List<?> gabouts0;
    private List<ComsBean> coms;
    private List<GdsgrpBean> gdsgrp;
    private List<?> gdssku;

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public String getGdsid() {
        return gdsid;
    }

    public void setGdsid(String gdsid) {
        this.gdsid = gdsid;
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

    public String getPgdsename() {
        return pgdsename;
    }

    public void setPgdsename(String pgdsename) {
        this.pgdsename = pgdsename;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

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

    public String getActtxtt() {
        return acttxtt;
    }

    public void setActtxtt(String acttxtt) {
        this.acttxtt = acttxtt;
    }

    public String getActtxt() {
        return acttxt;
    }

    public void setActtxt(String acttxt) {
        this.acttxt = acttxt;
    }

    public String getActurl() {
        return acturl;
    }

    public void setActurl(String acturl) {
        this.acturl = acturl;
    }

    public float getHyprice() {
        return hyprice;
    }

    public void setHyprice(int hyprice) {
        this.hyprice = hyprice;
    }

    public float getMemberprice() {
        return memberprice;
    }

    public void setMemberprice(int memberprice) {
        this.memberprice = memberprice;
    }

    public float getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(int saleprice) {
        this.saleprice = saleprice;
    }

    /**
     * The getter name is "is" plus the field name, so bean tools that derive property names from
     * accessors see the property as ismiaosha; the other isIs getters follow the same pattern.
     */
    public boolean isIsmiaosha() {
        return ismiaosha;
    }

    public void setIsmiaosha(boolean ismiaosha) {
        this.ismiaosha = ismiaosha;
    }

    public boolean isIsstockflag() {
        return isstockflag;
    }

    public void setIsstockflag(boolean isstockflag) {
        this.isstockflag = isstockflag;
    }

    public boolean isIssgflag() {
        return issgflag;
    }

    public void setIssgflag(boolean issgflag) {
        this.issgflag = issgflag;
    }

    public boolean isIsdxflag() {
        return isdxflag;
    }

    public void setIsdxflag(boolean isdxflag) {
        this.isdxflag = isdxflag;
    }

    public int getDxprice() {
        return dxprice;
    }

    public void setDxprice(int dxprice) {
        this.dxprice = dxprice;
    }

    public boolean isIsphone() {
        return isphone;
    }

    public void setIsphone(boolean isphone) {
        this.isphone = isphone;
    }

    public int getSgmaxnum() {
        return sgmaxnum;
    }

    public void setSgmaxnum(int sgmaxnum) {
        this.sgmaxnum = sgmaxnum;
    }

    public int getSgvbuy() {
        return sgvbuy;
    }

    public void setSgvbuy(int sgvbuy) {
        this.sgvbuy = sgvbuy;
    }

    public int getSgper() {
        return sgper;
    }

    public void setSgper(int sgper) {
        this.sgper = sgper;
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

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this bean.
     */
    public List<GimgitemsBean> getGimgitems() {
        return gimgitems;
    }

    public void setGimgitems(List<GimgitemsBean> gimgitems) {
        this.gimgitems = gimgitems;
    }

    public List<?> getGabouts() {
        return gabouts;
    }

    public void setGabouts(List<?> gabouts) {
        this.gabouts = gabouts;
    }

    public List<?> getGabouts0() {
        return gabouts0;
    }

    public void setGabouts0(List<?> gabouts0) {
        this.gabouts0 = gabouts0;
    }

    public List<ComsBean> getComs() {
        return coms;
    }

    public void setComs(List<ComsBean> coms) {
        this.coms = coms;
    }

    public List<GdsgrpBean> getGdsgrp() {
        return gdsgrp;
    }

    public void setGdsgrp(List<GdsgrpBean> gdsgrp) {
        this.gdsgrp = gdsgrp;
    }

    public List<?> getGdssku() {
        return gdssku;
    }

    public void setGdssku(List<?> gdssku) {
        this.gdssku = gdssku;
    }

    /**
     * Static nested, so it can be created without an enclosing GoodsDetailBean; each instance
     * wraps one String and forms one entry of gimgitems.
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
     * One entry of the coms list; clevel defaults to 0 when not set, and stime is kept as a String
     * without parsing.
     */
    public static class ComsBean {

        private String cid;
        private String crname;
        private String ctxt;
        private int clevel;
        private String stime;
        private String replyC;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public int getClevel() {
            return clevel;
        }

        public void setClevel(int clevel) {
            this.clevel = clevel;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getReplyC() {
            return replyC;
        }

        public void setReplyC(String replyC) {
            this.replyC = replyC;
        }
    }

    /**
     * One entry of the gdsgrp list; grpggdselected defaults to false when not set.
     */
    public static class GdsgrpBean {

        private String grpgdsid;
        private String grpsku2;
        private String grpgdsimg;
        private String grpggdid;
        private boolean grpggdselected;

        public String getGrpgdsid() {
            return grpgdsid;
        }

        public void setGrpgdsid(String grpgdsid) {
            this.grpgdsid = grpgdsid;
        }

        public String getGrpsku2() {
            return grpsku2;
        }

        public void setGrpsku2(String grpsku2) {
            this.grpsku2 = grpsku2;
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
    }
}
