/*
 * Wraps one ColumnList under the key zhuanlan, so a subscribed column reuses the column row's
 * fields.
 */
package com.elmevan.wjw.prophetesports.beans;

/**
 * A subscribed column.
 */
public class ColumnListCollect {

    private ColumnList zhuanlan;

    public ColumnList getZhuanlan() {
        return zhuanlan;
    }

    public void setZhuanlan(ColumnList zhuanlan) {
        this.zhuanlan = zhuanlan;
    }
}
