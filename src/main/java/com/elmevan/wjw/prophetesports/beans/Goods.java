/*
 * Plain holder of one goods item; price, kucun and status all arrive as strings, so price must be
 * parsed before any arithmetic.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * Goods of the exchange centre, priced in points.
 */
public class Goods {

    private String id;
    private String bgimg;
    private String title;
    private String price;
    private String kucun;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
