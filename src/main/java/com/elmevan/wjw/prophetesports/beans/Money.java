package com.elmevan.wjw.prophetesports.beans;

/**
 * A wallet row: type 1 is a spend, any other a gain; addtime is a display string.
 */
public class Money {

    private int type;
    private String price;
    private String content;
    private String addtime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
