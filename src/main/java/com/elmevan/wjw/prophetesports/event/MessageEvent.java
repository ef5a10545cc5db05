/*
 * Built through one of three constructors, which set message alone, message and code, or those two
 * plus positon. There are no setters, so the values fixed at construction are the ones read.
 */
package com.elmevan.wjw.prophetesports.event;

/**
 * An EventBus message: its name, and the values that go with it.
 */
public class MessageEvent {

    private String message;
    private String code;
    private String positon;
    private String head;
    private String nickname;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Chains to the two-argument constructor, so code is set the same way in both; any field not
     * passed stays null.
     */
    public MessageEvent(String message, String code, String positon) {
        this(message, code);
        this.positon = positon;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getPositon() {
        return positon;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }
}
