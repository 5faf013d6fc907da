/*
 * Holds the help-center reply: a list of entries, each a title and a content string. The list is
 * null until set.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

/**
 * 帮助中心 app_help.jsp
 */
public class HelpCenterBean {
    private List<HelpsBean> helps;

    public List<HelpsBean> getHelps() {
        return helps;
    }

    public void setHelps(List<HelpsBean> helps) {
        this.helps = helps;
    }

    /**
     * Static nested class, so entries can be built on their own.
     */
    public static class HelpsBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
