/*
 * Holds one comment with its author and the video it belongs to, set and read unchanged. It has
 * the same shape as MyComment and VideoGameComment apart from the name of the id field and the
 * nested type.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * One of the user's short-video comments; add_time in Unix seconds.
 */
public class VideoComment {

    private String id;
    private String video_id;
    private String add_time;
    private String content;
    /**
     * Reuses Comment.UserBean, the same author type as the other comment beans.
     */
    private Comment.UserBean user;
    private VideoBean video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Carries only a title; the link to the video is the outer video_id, not a field of this
     * class.
     */
    public static class VideoBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
