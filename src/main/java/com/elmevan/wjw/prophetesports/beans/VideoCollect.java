/*
 * Pairs a favourite's v_id with a nested VideoBean that holds the video's image, title, like state
 * and three counts.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A favourite short video; dztype "0" means the user has not liked it.
 */
public class VideoCollect {

    /**
     * Kept outside the nested video, which has no id field of its own.
     */
    private String v_id;
    private VideoBean video;

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Unlike Video, every field here is a String, so dztype is compared with equals("0"), and a
     * count has to go through Integer.parseInt before it can be raised: "12" becomes 13 only after
     * parsing.
     */
    public static class VideoBean {
        private String image;
        private String title;
        private String dztype;
        private String dznum;
        private String plnum;
        private String scnum;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDztype() {
            return dztype;
        }

        public void setDztype(String dztype) {
            this.dztype = dztype;
        }

        public String getDznum() {
            return dznum;
        }

        public void setDznum(String dznum) {
            this.dznum = dznum;
        }

        public String getPlnum() {
            return plnum;
        }

        public void setPlnum(String plnum) {
            this.plnum = plnum;
        }

        public String getScnum() {
            return scnum;
        }

        public void setScnum(String scnum) {
            this.scnum = scnum;
        }
    }
}
