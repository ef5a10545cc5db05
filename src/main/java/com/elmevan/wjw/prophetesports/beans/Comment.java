/*
 * Mirrors the nested shape of a comment: the comment itself, its author in UserBean and its
 * replies in HfcommentBean. HfcommentBean repeats every comment field except the reply list, so
 * replies nest only one level deep. UserBean is also used by Fans. Counts and states are strings,
 * so checks use string equality, e.g. "0".equals(dztype).
 */
package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * A comment with its author, like state for the asking user (dztype "0" = not liked), pictures
 * and replies. Used for article and video comments alike.
 */
public class Comment {

    private String id;
    private UserBean user;
    private String add_time;
    private String dznum;
    /**
     * Kept as text; compare it with equals, since == on strings compares references.
     */
    private String dztype;
    private String content;
    /**
     * Null or empty when the comment has no pictures; no default list is set here.
     */
    private List<String> images;
    /**
     * Replies have no reply list of their own, so this is the only level of nesting.
     */
    private List<HfcommentBean> hfcomment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDznum() {
        return dznum;
    }

    public void setDznum(String dznum) {
        this.dznum = dznum;
    }

    public String getDztype() {
        return dztype;
    }

    public void setDztype(String dztype) {
        this.dztype = dztype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<HfcommentBean> getHfcomment() {
        return hfcomment;
    }

    public void setHfcomment(List<HfcommentBean> hfcomment) {
        this.hfcomment = hfcomment;
    }

    /**
     * The author of a comment or reply.
     */
    public static class UserBean {

        /**
         * All four author fields, level included, are strings as sent.
         */
        private String user_id;
        private String head_pic;
        private String nickname;
        private String level;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * A reply to a comment.
     */
    public static class HfcommentBean {

        private String id;
        private UserBean user;
        private String add_time;
        private String dznum;
        /**
         * Same meaning as the comment's dztype, given per reply.
         */
        private String dztype;
        private String content;
        /**
         * Like the comment's images, stays null when absent.
         */
        private List<String> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getDznum() {
            return dznum;
        }

        public void setDznum(String dznum) {
            this.dznum = dznum;
        }

        public String getDztype() {
            return dztype;
        }

        public void setDztype(String dztype) {
            this.dztype = dztype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
