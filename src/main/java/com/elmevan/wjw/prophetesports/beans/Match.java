/*
 * Holds one match's fields with plain getters and setters and does no checking or conversion, so
 * every value, the two bifen values and the status included, stays the String it was set to. Its
 * nested TeamBean carries a teamname and a teamface and is also used by Schedule and Subscribe, so
 * a change to TeamBean reaches all three.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A match of the news home feed's match strip (schedule in /api/Index/index). status is "0" not
 * started, "1" live, "2" finished.
 */
public class Match {

    private String id;
    private String eventname;
    private TeamBean team1;
    private TeamBean team2;
    private String bifen1;
    private String bifen2;
    /**
     * Kept as a String, so a check must use equals against "0", "1" or "2"; writing
     * "1".equals(status) also gives false for a null status instead of throwing.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public TeamBean getTeam1() {
        return team1;
    }

    public void setTeam1(TeamBean team1) {
        this.team1 = team1;
    }

    public TeamBean getTeam2() {
        return team2;
    }

    public void setTeam2(TeamBean team2) {
        this.team2 = team2;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so it is built without a Match; Schedule.EventlistBean.ScheduleBean and
     * Subscribe.ScheduleBean hold it for their teams as well.
     */
    public static class TeamBean {

        private String teamname;
        private String teamface;

        public String getTeamname() {
            return teamname;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }

        public String getTeamface() {
            return teamface;
        }

        public void setTeamface(String teamface) {
            this.teamface = teamface;
        }
    }
}
