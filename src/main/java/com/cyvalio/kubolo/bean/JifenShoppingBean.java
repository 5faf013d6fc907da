/*
 * Holds a status string and a list of ScoresBean entries, each with ids, a name, an image string,
 * one int and two price strings, read and written directly through accessors.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class JifenShoppingBean {

    /**
     * status is a String here, whereas JPBean and JPDtailBean keep status as int, so code handling
     * several of these beans cannot compare statuses the same way.
     */
    private String status;
    private List<ScoresBean> scores;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ScoresBean> getScores() {
        return scores;
    }

    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public static class ScoresBean {

        private String score_id;
        private String score_gdsid;
        private String score_gdsname;
        /**
         * The only numeric field, an int defaulting to 0; score_mprice and score_dhprice are
         * Strings that need parsing before arithmetic, e.g. Float.parseFloat("8.00") gives 8.0f.
         */
        private int score_jifen;
        private String score_img;
        private String score_mprice;
        private String score_dhprice;

        public String getScore_id() {
            return score_id;
        }

        public void setScore_id(String score_id) {
            this.score_id = score_id;
        }

        public String getScore_gdsid() {
            return score_gdsid;
        }

        public void setScore_gdsid(String score_gdsid) {
            this.score_gdsid = score_gdsid;
        }

        public String getScore_gdsname() {
            return score_gdsname;
        }

        public void setScore_gdsname(String score_gdsname) {
            this.score_gdsname = score_gdsname;
        }

        public int getScore_jifen() {
            return score_jifen;
        }

        public void setScore_jifen(int score_jifen) {
            this.score_jifen = score_jifen;
        }

        public String getScore_img() {
            return score_img;
        }

        public void setScore_img(String score_img) {
            this.score_img = score_img;
        }

        public String getScore_mprice() {
            return score_mprice;
        }

        public void setScore_mprice(String score_mprice) {
            this.score_mprice = score_mprice;
        }

        public String getScore_dhprice() {
            return score_dhprice;
        }

        public void setScore_dhprice(String score_dhprice) {
            this.score_dhprice = score_dhprice;
        }
    }
}
