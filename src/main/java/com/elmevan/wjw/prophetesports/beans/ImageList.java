package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * One picture of a comment or reply: its path and all the paths of that comment, for the viewer.
 */
public class ImageList {

    private String path;
    private List<String> images;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
