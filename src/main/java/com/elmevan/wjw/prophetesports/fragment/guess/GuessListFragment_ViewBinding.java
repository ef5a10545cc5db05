/*
 * Binds the six view fields of a GuessListFragment by resource id and clears them again. The
 * constructor looks up each view in source with findRequiredViewAsType, which fails when an id is
 * missing or has a different type. unbind nulls the same six fields and drops target, so calling
 * it a second time throws IllegalStateException.
 */
package com.elmevan.wjw.prophetesports.fragment.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T lets the bindings fill the package-private fields of GuessListFragment or of any subclass.
 */
public class GuessListFragment_ViewBinding<T extends GuessListFragment> implements Unbinder {
    protected T target;

    @UiThread

    public GuessListFragment_ViewBinding(T target, View source) {

        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.netScrollView = Utils.findRequiredViewAsType(source, R.id.netScrollView, "field 'netScrollView'", NestedScrollView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }


    @Override

    @CallSuper

    public void unbind() {

        T target = this.target;

        // A null target means unbind already ran; the exception reports the repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling each field lets the views be collected after onDestroyView; callbacks that check
        // getView() then skip their work.
        target.recyclerview = null;

        target.refreshView = null;

        target.llTop = null;
        target.netScrollView = null;
        target.tvError = null;
        target.llEmpty = null;


        // Clearing target is what makes a later unbind throw.
        this.target = null;

    }

}
