/*
 * Holds one video's id, title, bgimg, cknum and duration as plain Strings, set and read unchanged.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A video in a search result or a group's list (/api/Videogame/videosearch).
 */
public class Vedios {

    private String id;
    private String title;
    private String bgimg;
    /**
     * cknum and duration stay Strings, so any count or time arithmetic needs parsing first; the
     * same fields in VediosCollect.VideogameBean are Strings too, so one display path can read
     * both.
     */
    private String cknum;
    private String duration;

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

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getCknum() {
        return cknum;
    }

    public void setCknum(String cknum) {
        this.cknum = cknum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
