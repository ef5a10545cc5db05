/*
 * Plain holder of one column row. Unlike Column it also carries title, dynum, distance and the
 * string list bqlist, and all its single values are strings.
 */
package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * A column row of the column list and the column search.
 */
public class ColumnList {

    private String id;
    private String img;
    private String title;
    private String miaoshu;
    private String dynum;
    private String plnum;
    private String cknum;
    private String distance;
    /**
     * Stays null when the response has no bqlist, so code that loops over it needs a null check.
     */
    private List<String> bqlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getDynum() {
        return dynum;
    }

    public void setDynum(String dynum) {
        this.dynum = dynum;
    }

    public String getPlnum() {
        return plnum;
    }

    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

    public String getCknum() {
        return cknum;
    }

    public void setCknum(String cknum) {
        this.cknum = cknum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getBqlist() {
        return bqlist;
    }

    public void setBqlist(List<String> bqlist) {
        this.bqlist = bqlist;
    }
}
