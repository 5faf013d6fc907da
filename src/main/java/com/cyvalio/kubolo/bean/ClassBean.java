/*
 * Wraps a list of entries that each hold three strings, rckcode, rckname and rckpic, with getters
 * and setters only and no logic.
 */
package com.cyvalio.kubolo.bean;

public class ClassBean {

    /**
     * Null until set. ClassifyAdapter takes an ArrayList of these entries, so passing getRcklist()
     * there needs a cast or a copy into an ArrayList.
     */
    private java.util.List<RcklistBean> rcklist;

    public java.util.List<RcklistBean> getRcklist() {
        return rcklist;
    }

    public void setRcklist(java.util.List<RcklistBean> rcklist) {
        this.rcklist = rcklist;
    }

    public static class RcklistBean {

        private String rckcode;
        private String rckname;
        private String rckpic;


        public String getRckname() {
            return rckname;
        }

        public void setRckname(String rckname) {
            this.rckname = rckname;
        }

        public String getRckpic() {
            return rckpic;
        }

        public void setRckpic(String rckpic) {
            this.rckpic = rckpic;
        }
        public String getRckcode() {
            return rckcode;
        }

        public void setRckcode(String rckcode) {
            this.rckcode = rckcode;
        }
    }
}
