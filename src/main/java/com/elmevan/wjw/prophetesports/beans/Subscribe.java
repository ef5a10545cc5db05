/*
 * Links a subscription to its schedule entry by s_id and holds that entry's fields in its own
 * nested ScheduleBean: a shiduan, a title, two bifen values and two teams. Everything is set and
 * read unchanged.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A subscribed match (a reminder): type "4" is the battle-royale game, shown by title only.
 */
public class Subscribe {

    /**
     * A String, so the check for "4" must use equals; written as "4".equals(type) it gives false
     * for a null type, while type.equals("4") would throw.
     */
    private String type;
    private String s_id;
    private ScheduleBean schedule;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }

    /**
     * Not the same class as Schedule's ScheduleBean: this one has a shiduan and has no id, status,
     * st, nd or rd, so the two cannot be swapped for each other.
     */
    public static class ScheduleBean {
        private String shiduan;
        private String title;
        private String bifen1;
        private String bifen2;
        private Match.TeamBean team1;
        private Match.TeamBean team2;

        public String getShiduan() {
            return shiduan;
        }

        public void setShiduan(String shiduan) {
            this.shiduan = shiduan;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
