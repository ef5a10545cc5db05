/*
 * Plain holder in which every value, numeric ones included, is a string as sent; a field missing
 * from the response stays null.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A column in the news home feed's column strip (zhuanlan in /api/Index/index).
 */
public class Column {

    private String id;
    private String img;
    private String miaoshu;
    private String plnum;
    private String cknum;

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

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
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
}
