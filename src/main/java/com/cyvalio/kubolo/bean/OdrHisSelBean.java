/*
 * Holds the order-history period reply: an int status and a list of selects. Each select has a
 * remark, a start time and an end time, all kept as strings with no date parsing. The list is null
 * until set.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 历史订单时间段 app_odrhistory.jsp（status 为 1 时）
 */
public class OdrHisSelBean {
    /**
     * An int, so a status that is never set reads 0.
     */
    private int status;
    private List<SelectsBean> selects;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SelectsBean> getSelects() {
        return selects;
    }

    public void setSelects(List<SelectsBean> selects) {
        this.selects = selects;
    }

    public static class SelectsBean {
        private String odrhistory_remark;
        /**
         * The start and end times stay as strings; any ordering or comparison falls to the caller.
         */
        private String odrhistory_stime;
        private String odrhistory_etime;

        public String getOdrhistory_remark() {
            return odrhistory_remark;
        }

        public void setOdrhistory_remark(String odrhistory_remark) {
            this.odrhistory_remark = odrhistory_remark;
        }

        public String getOdrhistory_stime() {
            return odrhistory_stime;
        }

        public void setOdrhistory_stime(String odrhistory_stime) {
            this.odrhistory_stime = odrhistory_stime;
        }

        public String getOdrhistory_etime() {
            return odrhistory_etime;
        }

        public void setOdrhistory_etime(String odrhistory_etime) {
            this.odrhistory_etime = odrhistory_etime;
        }
    }
}
