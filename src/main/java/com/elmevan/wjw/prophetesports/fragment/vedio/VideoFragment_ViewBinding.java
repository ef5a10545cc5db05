/*
 * Holds the ButterKnife bindings for VideoFragment: the constructor finds six views in the source
 * layout by ID and stores them in the fragment's fields, and unbind nulls those fields and drops
 * the target, so the bindings can be cleared only once.
 */
package com.elmevan.wjw.prophetesports.fragment.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.view.DYLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.smartView, "field 'smartView'", SmartRefreshLayout.class);
    target.dy = Utils.findRequiredViewAsType(source, R.id.dy, "field 'dy'", DYLoadingView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.smartView = null;
    target.dy = null;
    target.tvError = null;
    target.llEmpty = null;
    target.rlTop = null;

    this.target = null;
  }
}
