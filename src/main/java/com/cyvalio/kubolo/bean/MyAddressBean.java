/*
 * Holds the province/city/area list reply: a list of entries, each a name and a code string. The
 * list is null until set.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 省市区列表 app_ProvCityArea.jsp
 */
public class MyAddressBean {
    private List<PcalistsBean> pcalists;

    public List<PcalistsBean> getPcalists() {
        return pcalists;
    }

    public void setPcalists(List<PcalistsBean> pcalists) {
        this.pcalists = pcalists;
    }

    /**
     * Each entry keeps its code as text.
     */
    public static class PcalistsBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
