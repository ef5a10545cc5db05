/*
 * Holds one group as parsed from the response, with its videos in a nested type. Every field,
 * counts and duration included, is kept as a string, so numbers must be parsed before any
 * arithmetic.
 */
package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * A group of a category's videos (/api/Videogame/index): its id (cat_id), name, number of videos
 * and the first few of them.
 */
public class AllVedio {

    private String id;
    private String name;
    /**
     * Counts the whole group, so it can be larger than the size of videogame, which holds only the
     * first few videos.
     */
    private String videonum;
    /**
     * Stays null when the response leaves it out, since nothing here sets a default.
     */
    private List<VideogameBean> videogame;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    public List<VideogameBean> getVideogame() {
        return videogame;
    }

    public void setVideogame(List<VideogameBean> videogame) {
        this.videogame = videogame;
    }

    /**
     * One video of a group; cknum and duration arrive as text like the rest of its fields.
     */
    public static class VideogameBean {

        private String id;
        private String title;
        private String bgimg;
        private String cknum;
        private String duration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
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
