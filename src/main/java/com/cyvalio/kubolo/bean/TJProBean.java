/*
 * Holds the recommended-products reply: a list of DataBean entries. Each entry has pid, pname,
 * pimg and pmoney, all strings. The list is null until set, and no field is parsed.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 推荐商品 app_mytj.jsp
 */
public class TJProBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without a TJProBean.
     */
    public static class DataBean {
        private String pid;
        private String pname;
        private String pimg;
        /**
         * Kept as text; callers parse it to do arithmetic.
         */
        private String pmoney;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPimg() {
            return pimg;
        }

        public void setPimg(String pimg) {
            this.pimg = pimg;
        }

        public String getPmoney() {
            return pmoney;
        }

        public void setPmoney(String pmoney) {
            this.pmoney = pmoney;
        }
    }
}
