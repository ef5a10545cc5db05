/*
 * Wraps one RecyclerView row and caches the child views it has looked up by id, so binding the
 * same row again skips repeated findViewById searches. getHolder inflates a layout into a new
 * holder, getView serves every lookup through the cache, and setOnClickListener chains a listener
 * onto a child found that way.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//RecyclerView的ViewHolder
public class BaseHolder extends RecyclerView.ViewHolder {

    View itemView;  //item 的view
    SparseArray<View> views;

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();    //缓存已查找过的控件
    }

    /**
     * 用于创建ViewHolder
     *
     * @return BaseHolder
     */
    public static <T extends BaseHolder> T getHolder(Context context, ViewGroup parent, int itemResId) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(itemResId, parent, false);
        return (T) new BaseHolder(itemView);
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId 控件的Id
     * @return View
     */
    public <T extends View> T getView(int viewId) {

        // A miss falls through to findViewById. A null result is stored as well, so an id missing
        // from the layout is searched again on every call.
        View tempView = views.get(viewId);
        if (null == tempView) {
            tempView = itemView.findViewById(viewId);
            views.put(viewId, tempView);
        }
        return (T) tempView;
    }

    /**
     * 给控件添加点击事件
     *
     * @param viewId        控件id
     * @param onClickListen 监听
     * @return BaseHolder
     */
    public BaseHolder setOnClickListener(int viewId, View.OnClickListener onClickListen) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListen);
        return this;
    }
}
