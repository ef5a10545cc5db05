/*
 * Holds only the reply text; it stays null when the response has no content field.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A reply to a feedback.
 */
public class FeedReply {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
