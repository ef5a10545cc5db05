package com.elmevan.wjw.prophetesports.beans;

/**
 * Base of the expandable list's group and child items: an id (the key of a group's children) and
 * a name, which is the title given to the constructor.
 */
public class BaseInfo {

    private String id;
    private String name;

    public BaseInfo() {
    }

    public BaseInfo(String title, String icon, int type, String content, String itemContent) {
        this.name = title;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
