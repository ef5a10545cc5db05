/*
 * Wraps one favourite article in a single field, so readers go through getArticle() before
 * reaching any article value, and that call returns null until setArticle is called.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A favourite article.
 */
public class NewsCollect {

    private ArticleBean article;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    /**
     * Mirrors News but keeps plnum and cknum as Strings, so they need Integer.parseInt before any
     * comparison or division; a non-numeric or empty value makes parseInt throw
     * NumberFormatException.
     */
    public static class ArticleBean {
        private String id;
        private String fenmian;
        private String title;
        private String distance;
        private String plnum;
        private String cknum;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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
}
