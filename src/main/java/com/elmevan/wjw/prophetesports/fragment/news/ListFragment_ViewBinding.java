/*
 * Binds the fragment's view fields and publish click handler to the inflated layout, and releases
 * them again. The constructor finds each view by id in the source root, casts it to the field's
 * type, and stores it in the fragment's non-private field; a missing view or a wrong type throws
 * with the given field description. The publish view is kept so unbind can remove its listener,
 * after which all fields and the target are nulled.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gigamole.library.ShadowLayout;
import com.elmevan.wjw.prophetesports.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding<T extends ListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View publishView;

  @UiThread
  public ListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.netScrollView = Utils.findRequiredViewAsType(source, R.id.netScrollView, "field 'netScrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", ImageView.class);
    publishView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one is handled, so a fast
    // double tap opens PublishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", ShadowLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshView = null;
    target.llTop = null;
    target.netScrollView = null;
    target.publish = null;
    target.llPublish = null;
    target.tvError = null;
    target.llEmpty = null;

    // Removing the listener drops its reference to the fragment before the view reference is
    // cleared.
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
