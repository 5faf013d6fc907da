/*
 * Collects one review being written: the item id, the text, a star rating and a list of images.
 * The defaults are empty text, 5 stars and an empty image list, so a new bean can be read without
 * calling any setter first.
 */
package com.cyvalio.kubolo.bean;

import java.util.ArrayList;

public class ComBean {
    private String comoitemid;
    private String commemo = "";
    private int comstar = 5;
    private ArrayList<String> comimg = new ArrayList<>();


    public String getComoitemid() {
        return comoitemid;
    }

    public void setComoitemid(String comoitemid) {
        this.comoitemid = comoitemid;
    }

    /**
     * Widens the stored int to float, so a rating of 4 comes back as 4.0f.
     */
    public float getComstar() {
        return comstar;
    }

    public void setComstar(int comstar) {
        this.comstar = comstar;
    }

    public String getComimg(int i) {
        return this.comimg.get(i);
    }

    /**
     * Appends rather than replacing, so duplicates are kept. removeComimg drops only the first
     * equal entry and does nothing if none matches. getComimg throws IndexOutOfBoundsException for
     * any index outside 0 to size minus 1.
     */
    public void setComimg(String comimg) {
        this.comimg.add(comimg);
    }

    public void removeComimg(String comimg) {
        this.comimg.remove(comimg);
    }

    public String getCommemo() {
        return commemo;
    }

    public void setCommemo(String commemo) {
        this.commemo = commemo;
    }
}
