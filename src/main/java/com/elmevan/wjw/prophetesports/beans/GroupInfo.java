/*
 * A group entry that takes all its state from BaseInfo, and both constructors only hand their
 * arguments to it.
 */
package com.elmevan.wjw.prophetesports.beans;

public class GroupInfo extends BaseInfo {
    public GroupInfo() {
    }

    public GroupInfo(String title, String icon, int type, String content, String itemContent) {
        super(title, icon, type, content, itemContent);
    }
}
