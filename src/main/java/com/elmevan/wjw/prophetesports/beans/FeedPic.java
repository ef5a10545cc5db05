package com.elmevan.wjw.prophetesports.beans;

/**
 * A picture sent with a feedback.
 */
public class FeedPic {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
