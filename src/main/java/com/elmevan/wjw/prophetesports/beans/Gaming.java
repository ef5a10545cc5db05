package com.elmevan.wjw.prophetesports.beans;

/**
 * A guess option of a match. check is set on the client: 1 for the picked option, else 0.
 */
public class Gaming {

    private String id;
    private String title;
    private String odds;
    private int check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
