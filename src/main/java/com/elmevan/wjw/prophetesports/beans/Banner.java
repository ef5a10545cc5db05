package com.elmevan.wjw.prophetesports.beans;

/**
 * A banner article of the news home feed (tjarticle in /api/Index/index): the article id and its cover image path.
 */
public class Banner {

    private String id;
    private String fenmian;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFenmian() {
        return fenmian;
    }

    public void setFenmian(String fenmian) {
        this.fenmian = fenmian;
    }
}
