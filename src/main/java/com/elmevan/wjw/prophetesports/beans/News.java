/*
 * Holds one article's id, title, fenmian, distance and two counts as plain fields, set and read
 * unchanged.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * An article row: the counts are compared and divided for the k/w display, so they are ints.
 */
public class News {

    private String id;
    private String title;
    private String fenmian;
    private String distance;
    /**
     * As an int, a count that was never set reads 0, not null; NewsCollect.ArticleBean keeps the
     * same two counts as Strings, so code shared by both lists must convert one side.
     */
    private int plnum;
    private int cknum;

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

    public String getFenmian() {
        return fenmian;
    }

    public void setFenmian(String fenmian) {
        this.fenmian = fenmian;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getPlnum() {
        return plnum;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public int getCknum() {
        return cknum;
    }

    public void setCknum(int cknum) {
        this.cknum = cknum;
    }
}
