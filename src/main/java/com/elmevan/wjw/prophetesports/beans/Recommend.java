/*
 * Holds one recommendation record as fourteen String properties behind plain getters and setters,
 * with no validation, derived values or shared state. Because it implements Serializable, an
 * instance can go through Java serialization, for example as an Intent or Bundle extra, provided
 * every field stays serializable.
 */
package com.elmevan.wjw.prophetesports.beans;

import java.io.Serializable;

public class Recommend implements Serializable {

    /**
     * Every field is a String, including ones whose values may look numeric, so callers that need
     * numbers or times must parse them and handle bad text themselves.
     */
    private String id;
    private String title;
    private String type;
    private String laiyuan;
    private String username;
    private String fenmian;
    private String face;
    private String addtime;
    private String gxtime;
    private String recommend;
    private String zlid;
    private String cknum;
    private String plnum;
    private String biaoqian;

    /**
     * Each accessor reads or writes exactly one field. A field stays null until its setter is
     * called, so a getter can return null.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFenmian() {
        return fenmian;
    }

    public void setFenmian(String fenmian) {
        this.fenmian = fenmian;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getGxtime() {
        return gxtime;
    }

    public void setGxtime(String gxtime) {
        this.gxtime = gxtime;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getZlid() {
        return zlid;
    }

    public void setZlid(String zlid) {
        this.zlid = zlid;
    }

    public String getCknum() {
        return cknum;
    }

    public void setCknum(String cknum) {
        this.cknum = cknum;
    }

    public String getPlnum() {
        return plnum;
    }

    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

    public String getBiaoqian() {
        return biaoqian;
    }

    public void setBiaoqian(String biaoqian) {
        this.biaoqian = biaoqian;
    }
}
