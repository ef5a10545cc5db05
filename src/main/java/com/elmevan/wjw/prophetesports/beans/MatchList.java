/*
 * Groups one day's events under two labels, shiduan and shiduan1, with the events as a list of the
 * nested EventBean. Every field is set and returned as is, and nothing here orders, copies or
 * checks the list.
 */
package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * One day of the events list (shiduanlist of the 赛事 tab).
 */
public class MatchList {

    private String shiduan;
    private String shiduan1;
    /**
     * Stored and returned by reference, so a change made through getEvent shows in this object; it
     * stays null until setEvent is called, so a reader has to allow for that.
     */
    private List<EventBean> event;

    public String getShiduan() {
        return shiduan;
    }

    public void setShiduan(String shiduan) {
        this.shiduan = shiduan;
    }

    public String getShiduan1() {
        return shiduan1;
    }

    public void setShiduan1(String shiduan1) {
        this.shiduan1 = shiduan1;
    }

    public List<EventBean> getEvent() {
        return event;
    }

    public void setEvent(List<EventBean> event) {
        this.event = event;
    }

    /**
     * Static, so it is built on its own; gametime1 and stoptime1 are plain Strings, so any parsing
     * or comparison of them falls to whoever reads these fields.
     */
    public static class EventBean {

        private String title;
        private String bgimg;
        private String gametime1;
        private String stoptime1;
        private String bstype;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getGametime1() {
            return gametime1;
        }

        public void setGametime1(String gametime1) {
            this.gametime1 = gametime1;
        }

        public String getStoptime1() {
            return stoptime1;
        }

        public void setStoptime1(String stoptime1) {
            this.stoptime1 = stoptime1;
        }

        public String getBstype() {
            return bstype;
        }

        public void setBstype(String bstype) {
            this.bstype = bstype;
        }
    }
}
