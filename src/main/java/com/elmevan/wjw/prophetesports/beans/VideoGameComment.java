/*
 * Holds one comment on a video with its author and that video's title, each value a plain field
 * set and read unchanged.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * One of the user's video comments; add_time in Unix seconds.
 */
public class VideoGameComment {

    private String id;
    /**
     * Named v_id here, while VideoComment uses video_id and MyComment uses article_id, so a list
     * adapter shared by them must read each one through its own getter.
     */
    private String v_id;
    private String add_time;
    private String content;
    private Comment.UserBean user;
    private VideogameBean videogame;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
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

    public VideogameBean getVideogame() {
        return videogame;
    }

    public void setVideogame(VideogameBean videogame) {
        this.videogame = videogame;
    }

    /**
     * A holder for the title alone, separate from VideoComment.VideoBean even though both have the
     * same shape.
     */
    public static class VideogameBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
