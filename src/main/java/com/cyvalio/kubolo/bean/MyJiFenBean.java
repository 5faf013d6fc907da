/*
 * Holds one page of score records: a status string, page_total, an overall allscore and a list of
 * ScoresBean entries. Each entry carries the sid, sstatus, stxt and stime strings plus an int
 * sscore. Fields are only stored and returned, and nothing computes or checks them.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class MyJiFenBean {

    private String status;
    private int page_total;
    /**
     * Stored as given and never recomputed from the sscore values in scores, so the two can
     * disagree.
     */
    private int allscore;
    private List<ScoresBean> scores;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getAllscore() {
        return allscore;
    }

    public void setAllscore(int allscore) {
        this.allscore = allscore;
    }

    public List<ScoresBean> getScores() {
        return scores;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list are visible
     * through getScores.
     */
    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public static class ScoresBean {
        private String sid;
        private String sstatus;
        private String stxt;
        private int sscore;
        /**
         * Plain text, so sorting entries by stime requires parsing by the caller.
         */
        private String stime;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSstatus() {
            return sstatus;
        }

        public void setSstatus(String sstatus) {
            this.sstatus = sstatus;
        }

        public String getStxt() {
            return stxt;
        }

        public void setStxt(String stxt) {
            this.stxt = stxt;
        }

        public int getSscore() {
            return sscore;
        }

        public void setSscore(int sscore) {
            this.sscore = sscore;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }
}
