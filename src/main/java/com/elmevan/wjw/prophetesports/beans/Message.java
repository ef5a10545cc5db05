package com.elmevan.wjw.prophetesports.beans;

/**
 * A system message: its kind, text and a time already written for display.
 */
public class Message {

    private String typename;
    private String content;
    private String addtime;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
