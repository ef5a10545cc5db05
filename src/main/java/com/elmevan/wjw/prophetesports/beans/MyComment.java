/*
 * Holds one comment with its author and the commented article, as plain fields set and read
 * unchanged. The author reuses Comment.UserBean, and the article is a nested ArticleBean that
 * carries only a title.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * One of the user's article comments; add_time in Unix seconds.
 */
public class MyComment {

    private String id;
    private String article_id;
    /**
     * A String of seconds, so it must be parsed before use; a java.util.Date needs milliseconds,
     * so for example "90" becomes 90 × 1000 = 90000.
     */
    private String add_time;
    private String content;
    private Comment.UserBean user;
    private ArticleBean article;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Comment.UserBean getUser() {
        return user;
    }

    public void setUser(Comment.UserBean user) {
        this.user = user;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    /**
     * A separate class from NewsCollect.ArticleBean, which carries more fields, so the two are not
     * interchangeable.
     */
    public static class ArticleBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
