/*
 * Holds a string status and a list of TicketsBean entries. Each entry describes one ticket by id,
 * shop name, memo, end time string, two int values and an int type, all through plain getters and
 * setters.
 */
package com.cyvalio.kubolo.bean;

import java.util.List;

public class TickBean {



    private String status;
    private List<TicketsBean> tickets;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }

    public static class TicketsBean {

        /**
         * The time is kept as an unparsed String, so any time comparison needs the caller to parse
         * it first.
         */
        private String tkt_etime;
        /**
         * Both values are whole ints defaulting to 0, so a fractional amount cannot be stored and
         * an unset value reads as 0.
         */
        private int tkt_gdsvalue;
        private String tkt_memo;
        private int tkt_value;
        private String tkt_id;
        private String tkt_shopname;
        /**
         * Also defaults to 0; the codes it takes are decided by whoever sets it.
         */
        private int tkt_type;

        public String getTkt_etime() {
            return tkt_etime;
        }

        public void setTkt_etime(String tkt_etime) {
            this.tkt_etime = tkt_etime;
        }

        public int getTkt_gdsvalue() {
            return tkt_gdsvalue;
        }

        public void setTkt_gdsvalue(int tkt_gdsvalue) {
            this.tkt_gdsvalue = tkt_gdsvalue;
        }

        public String getTkt_id() {
            return tkt_id;
        }

        public void setTkt_id(String tkt_id) {
            this.tkt_id = tkt_id;
        }

        public String getTkt_memo() {
            return tkt_memo;
        }

        public void setTkt_memo(String tkt_memo) {
            this.tkt_memo = tkt_memo;
        }

        public String getTkt_shopname() {
            return tkt_shopname;
        }

        public void setTkt_shopname(String tkt_shopname) {
            this.tkt_shopname = tkt_shopname;
        }

        public int getTkt_type() {
            return tkt_type;
        }

        public void setTkt_type(int tkt_type) {
            this.tkt_type = tkt_type;
        }

        public int getTkt_value() {
            return tkt_value;
        }

        public void setTkt_value(int tkt_value) {
            this.tkt_value = tkt_value;
        }
    }
}
