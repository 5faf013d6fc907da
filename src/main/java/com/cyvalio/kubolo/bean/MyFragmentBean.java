/*
 * Flat holder for one member's summary: mbrId, username, an int userscore, two type fields and
 * four order counts. Each value is read and written only through a plain getter and setter pair,
 * with no checks or derived values.
 */
package com.cyvalio.kubolo.bean;

public class MyFragmentBean {

    private String mbrId;
    private String username;
    private int userscore;
    /**
     * usertype is a String and utype an int, held separately, so setting one leaves the other
     * unchanged.
     */
    private String usertype;
    private int utype;
    /**
     * The four order counts are separate ints that default to 0; no total is kept here, and
     * negative values are not rejected.
     */
    private int nordercount;
    private int sordercount;
    private int rordercount;
    private int cordercount;

    public String getMbrId() {
        return mbrId;
    }

    public void setMbrId(String mbrId) {
        this.mbrId = mbrId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserscore() {
        return userscore;
    }

    public void setUserscore(int userscore) {
        this.userscore = userscore;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getNordercount() {
        return nordercount;
    }

    public void setNordercount(int nordercount) {
        this.nordercount = nordercount;
    }

    public int getSordercount() {
        return sordercount;
    }

    public void setSordercount(int sordercount) {
        this.sordercount = sordercount;
    }

    public int getRordercount() {
        return rordercount;
    }

    public void setRordercount(int rordercount) {
        this.rordercount = rordercount;
    }

    public int getCordercount() {
        return cordercount;
    }

    public void setCordercount(int cordercount) {
        this.cordercount = cordercount;
    }
}
