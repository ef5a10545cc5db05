/*
 * Binds MyListActivity's views by id: the title bar, the error and sub texts, the list, the empty
 * layout and the SmartRefreshLayout. Clicks on back, right_img and right_text go to
 * target.onViewClicked through debounced listeners. Those three clickable views are also kept in
 * the numbered fields, because unbind needs them to remove the listeners after it nulls the
 * target's fields.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyListActivity_ViewBinding<T extends MyListActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * The back view, held so unbind can clear its listener.
   */
  private View view2131230795;

  /**
   * The right_img view, held so unbind can clear its listener.
   */
  private View view2131231116;

  /**
   * The right_text view, held so unbind can clear its listener.
   */
  private View view2131231117;

  @UiThread
  public MyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw, naming the field from the description string, when a required id is
    // missing from source or holds a view of another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // refresh_view must be a SmartRefreshLayout in the layout, or this type check fails.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.tvError = null;
    target.sub = null;
    target.rightImg = null;
    target.rightText = null;
    target.right = null;
    target.recyclerview = null;
    target.llEmpty = null;
    target.refreshView = null;

    // Listeners come off before the references are dropped, so the views stop calling into the
    // activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;

    // Marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
