package com.elmevan.wjw.prophetesports.beans;

/**
 * A ranked event, one segment tab of the 排名 tab.
 */
public class AllRank {

    private String id;
    private String eventname;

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
}
