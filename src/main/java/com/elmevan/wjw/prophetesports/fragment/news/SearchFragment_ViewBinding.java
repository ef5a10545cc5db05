/*
 * Ties a SearchFragment to the views under a given root. Each view is found by id and cast to its
 * field's type, and the clear button also gets a click listener that calls the fragment's
 * onViewClicked. The button view is kept in btnClearView so unbind can take its listener off after
 * nulling the fragment's fields. unbind works once; after that target is null and a second call
 * throws.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.view.CustomListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Copies the views of fragment_search into the fragment's fields and sends clicks on btn_clear to
 * onViewClicked. unbind undoes both.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnClear because that field is nulled first in unbind, and the listener
   * still has to be removed from this same view afterwards.
   */
  private View btnClearView;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View because it serves both the field and the click method, and the
    // description names both so a missing id shows what needed it.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
    btnClearView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in the same burst,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.netScrollView = Utils.findRequiredViewAsType(source, R.id.netScrollView, "field 'netScrollView'", NestedScrollView.class);
    target.recyclerviewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerviewHistory'", CustomListView.class);
    target.llHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'llHistoryLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClear = null;
    target.recyclerview = null;
    target.refreshView = null;
    target.llEmpty = null;
    target.tvError = null;
    target.netScrollView = null;
    target.recyclerviewHistory = null;
    target.llHistoryLayout = null;
    target.historyLayout = null;

    // Removing the listener drops the anonymous listener's hold on the fragment it captured as
    // target.
    btnClearView.setOnClickListener(null);
    btnClearView = null;

    this.target = null;
  }
}
