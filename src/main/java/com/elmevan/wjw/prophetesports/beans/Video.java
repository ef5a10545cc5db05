/*
 * Holds one short video as plain fields set and read unchanged: Strings for the ids and text
 * fields, ints for the counts and states, and a boolean finish flag.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A short video from //api/Video/index or /api/Video/videofind. The counts and the like and
 * favourite states (1 = set) are ints, since the screens count and compare them; finish marks a
 * video that has played to its end.
 */
public class Video {

    private String id;
    private String user_id;
    private String title;
    private String miaoshu;
    private String dizhi;
    private String image;
    /**
     * is_follow is a String while dztype and sctype are ints, so a follow check compares text and
     * the other two checks compare numbers.
     */
    private String is_follow;
    /**
     * Ints default to 0, so a count that was never set reads as zero rather than as missing.
     */
    private int plnum;
    private int scnum;
    private int dznum;
    /**
     * The setters store any int as given and do not touch the matching count, so dztype and dznum,
     * or sctype and scnum, change only when each is set separately.
     */
    private int dztype;
    private int sctype;
    private int pid;
    /**
     * An int here, while the comment beans keep add_time as a String, so time code written for one
     * does not take the other unchanged.
     */
    private int addtime;
    /**
     * Defaults to false, so a new Video counts as unfinished until setFinish(true) is called.
     */
    private boolean finish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public int getPlnum() {
        return plnum;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public int getScnum() {
        return scnum;
    }

    public void setScnum(int scnum) {
        this.scnum = scnum;
    }

    public int getDznum() {
        return dznum;
    }

    public void setDznum(int dznum) {
        this.dznum = dznum;
    }

    public int getDztype() {
        return dztype;
    }

    public void setDztype(int dztype) {
        this.dztype = dztype;
    }

    public int getSctype() {
        return sctype;
    }

    public void setSctype(int sctype) {
        this.sctype = sctype;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
