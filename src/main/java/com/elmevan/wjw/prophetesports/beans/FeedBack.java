/*
 * Holds one feedback entry with every field as a string. addtime must be parsed and multiplied by
 * 1000 for java.util.Date, which counts milliseconds: "1500000000" becomes 1500000000000L.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A feedback the user sent: status "0" in progress, "1" handled; addtime in Unix seconds.
 */
public class FeedBack {

    private String id;
    private String content;
    private String addtime;
    /**
     * Compare with equals on strings, not ==.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
