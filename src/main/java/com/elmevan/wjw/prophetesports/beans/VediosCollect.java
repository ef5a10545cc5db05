/*
 * Wraps one favourite video in a single field, so callers reach the video through getVideogame(),
 * which returns null until it is set.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A favourite video.
 */
public class VediosCollect {

    private VideogameBean videogame;

    public VideogameBean getVideogame() {
        return videogame;
    }

    public void setVideogame(VideogameBean videogame) {
        this.videogame = videogame;
    }

    /**
     * Has the same five String fields as Vedios but is a separate class, so code that takes a
     * Vedios cannot take this one without copying it field by field.
     */
    public static class VideogameBean {
        private String id;
        private String bgimg;
        private String title;
        private String cknum;
        private String duration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCknum() {
            return cknum;
        }

        public void setCknum(String cknum) {
            this.cknum = cknum;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
