/*
 * Holds one guess. The match's two teams are nested through ScheduleBean, which reuses
 * Match.TeamBean, and the chosen option is in GamingBean, which keeps only the title that Gaming
 * carries beside id and odds. bsjieguo and tzjieguo are strings as sent.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * One of the user's guesses: the match, the guess, the result and the time (Unix seconds).
 */
public class Guess {

    private String s_id;
    /**
     * Unix seconds in text; parse it and multiply by 1000 before building a Date.
     */
    private String addtime;
    private String bsjieguo;
    private String tzjieguo;
    private GamingBean gaming;
    private ScheduleBean schedule;

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getBsjieguo() {
        return bsjieguo;
    }

    public void setBsjieguo(String bsjieguo) {
        this.bsjieguo = bsjieguo;
    }

    public String getTzjieguo() {
        return tzjieguo;
    }

    public void setTzjieguo(String tzjieguo) {
        this.tzjieguo = tzjieguo;
    }

    public GamingBean getGaming() {
        return gaming;
    }

    public void setGaming(GamingBean gaming) {
        this.gaming = gaming;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }

    /**
     * Keeps only the title of the option that was guessed.
     */
    public static class GamingBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Carries the guessed match's two teams in the same type that Match uses for its teams.
     */
    public static class ScheduleBean {
        private Match.TeamBean team1;
        private Match.TeamBean team2;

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
