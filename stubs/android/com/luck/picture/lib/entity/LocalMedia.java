// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served by any registry
// here): one picked media file, known by its path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
