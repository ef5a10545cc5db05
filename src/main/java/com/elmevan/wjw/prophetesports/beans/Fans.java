package com.elmevan.wjw.prophetesports.beans;

/**
 * A follower or followed user, as the fans and follow lists send it.
 */
public class Fans {

    private Comment.UserBean users;

    public Comment.UserBean getUsers() {
        return users;
    }

    public void setUsers(Comment.UserBean users) {
        this.users = users;
    }
}
