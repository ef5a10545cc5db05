/*
 * Holds one day of the schedule as a three-level tree: the day's labels shiduan and shiduan1, a
 * list of EventlistBean, and inside each of those a list of ScheduleBean entries. Each level is a
 * plain holder set and read unchanged. The lists are stored and returned by reference, and nothing
 * here copies, orders or checks them. A schedule entry has two team slots, team1 and team2, and
 * three more, st, nd and rd, all of the shared Match.TeamBean type.
 */
package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * One day of the match schedule (shiduanlist): the day's events, each with its matches.
 */
public class Schedule {

    private String shiduan;
    private String shiduan1;
    /**
     * Null until setEventlist is called, so code that walks the tree has to allow for it here and
     * again for each event's schedule list.
     */
    private List<EventlistBean> eventlist;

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

    public List<EventlistBean> getEventlist() {
        return eventlist;
    }

    public void setEventlist(List<EventlistBean> eventlist) {
        this.eventlist = eventlist;
    }

    public static class EventlistBean {

        private String title;
        /**
         * EventlistBean and its ScheduleBean each have their own type field; they are separate
         * values, and nothing here keeps them in step.
         */
        private String type;
        private List<ScheduleBean> schedule;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        /**
         * Static and nested inside EventlistBean, so outside code names it
         * Schedule.EventlistBean.ScheduleBean; Subscribe has a different class with the same
         * simple name.
         */
        public static class ScheduleBean {

            private String id;
            private String type;
            private String matchtime;
            private String bifen1;
            private String bifen2;
            /**
             * txtype and status are ints, unlike Match.status, which is a String, so a check
             * written for one does not carry over: == 1 here, equals("1") there; an unset int here
             * reads 0.
             */
            private int txtype;
            private int status;
            private Match.TeamBean team1;
            private Match.TeamBean team2;
            private String title;
            private String saizhi;
            /**
             * st, nd and rd reuse Match.TeamBean beside team1 and team2, and any of the five is
             * null if it was never set.
             */
            private Match.TeamBean st;
            private Match.TeamBean nd;
            private Match.TeamBean rd;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMatchtime() {
                return matchtime;
            }

            public void setMatchtime(String matchtime) {
                this.matchtime = matchtime;
            }

            public String getBifen1() {
                return bifen1;
            }

            public void setBifen1(String bifen1) {
                this.bifen1 = bifen1;
            }

            public String getBifen2() {
                return bifen2;
            }

            public void setBifen2(String bifen2) {
                this.bifen2 = bifen2;
            }

            public int getTxtype() {
                return txtype;
            }

            public void setTxtype(int txtype) {
                this.txtype = txtype;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Match.TeamBean getTeam1() {
                return team1;
            }

            public void setTeam1(Match.TeamBean team1) {
                this.team1 = team1;
            }

            public Match.TeamBean getTeam2() {
                return team2;
            }

            public void setTeam2(Match.TeamBean team2) {
                this.team2 = team2;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSaizhi() {
                return saizhi;
            }

            public void setSaizhi(String saizhi) {
                this.saizhi = saizhi;
            }

            public Match.TeamBean getSt() {
                return st;
            }

            public void setSt(Match.TeamBean st) {
                this.st = st;
            }

            public Match.TeamBean getNd() {
                return nd;
            }

            public void setNd(Match.TeamBean nd) {
                this.nd = nd;
            }

            public Match.TeamBean getRd() {
                return rd;
            }

            public void setRd(Match.TeamBean rd) {
                this.rd = rd;
            }
        }
    }
}
