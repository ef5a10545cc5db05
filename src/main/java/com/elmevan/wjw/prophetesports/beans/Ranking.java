/*
 * Holds one team's row of a ranking as six Strings, set and read unchanged, with nothing parsed or
 * checked.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * One team's row in a ranked event.
 */
public class Ranking {

    /**
     * pmnum, jifen, winning and losing are Strings, so sorting on them compares text: "10" sorts
     * before "9" unless the values are parsed to numbers first.
     */
    private String pmnum;
    private String teamname;
    private String teamface;
    private String jifen;
    private String winning;
    private String losing;

    public String getPmnum() {
        return pmnum;
    }

    public void setPmnum(String pmnum) {
        this.pmnum = pmnum;
    }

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

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getWinning() {
        return winning;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }

    public String getLosing() {
        return losing;
    }

    public void setLosing(String losing) {
        this.losing = losing;
    }
}
