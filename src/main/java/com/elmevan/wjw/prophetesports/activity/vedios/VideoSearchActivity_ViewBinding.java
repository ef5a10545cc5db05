/*
 * Connects the views of the search layout to VideoSearchActivity's fields and sends clicks on the
 * back button and the clear text to its onViewClicked. The constructor looks up each view by id in
 * source and fails if one is missing or of the wrong type. unbind later nulls those fields and
 * detaches both click listeners. The two clickable views are kept in fields so unbind can reach
 * them.
 */
package com.elmevan.wjw.prophetesports.activity.vedios;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.view.CustomListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoSearchActivity_ViewBinding<T extends VideoSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The back button view, kept so unbind can remove its click listener.
   */
  private View view2131230795;

  /**
   * The clear-history view, kept so unbind can remove its click listener.
   */
  private View view2131230811;

  @UiThread
  public VideoSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // method that need the view. castView then requires a Button.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230795 = view;
    // DebouncingOnClickListener hands clicks to doClick, which forwards them to onViewClicked. The
    // clear view uses the same method, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.recyclerviewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerviewHistory'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.llHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'llHistoryLayout'", LinearLayout.class);
    target.netScrollView = Utils.findRequiredViewAsType(source, R.id.netScrollView, "field 'netScrollView'", NestedScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.keywords = null;
    target.recyclerview = null;
    target.tvError = null;
    target.llEmpty = null;
    target.recyclerviewHistory = null;
    target.btnClear = null;
    target.historyLayout = null;
    target.llHistoryLayout = null;
    target.netScrollView = null;
    target.refreshView = null;

    // Removing the listeners stops these views from holding handlers that reference the activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;

    this.target = null;
  }
}
