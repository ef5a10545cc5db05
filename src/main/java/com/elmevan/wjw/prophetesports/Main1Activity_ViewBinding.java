/*
 * Binds Main1Activity's view fields to views in the given source tree and sends clicks on the four
 * tab buttons to onViewClicked. The constructor looks up each required id, casts it to the field's
 * type and keeps its own reference to each clickable view. unbind clears the activity's fields,
 * then the listeners, then the target, so a second call throws.
 */
package com.elmevan.wjw.prophetesports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Main1Activity_ViewBinding<T extends Main1Activity> implements Unbinder {
  protected T target;

  /**
   * These references are kept apart from the target's fields because unbind nulls those fields
   * first and still needs the views to remove their listeners.
   */
  private View index1View;

  private View index2View;

  private View index3View;

  private View index4View;

  @UiThread
  public Main1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class.
    // The quoted text names the field in that error.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", RadioGroup.class);
    target.mainActivity = Utils.findRequiredViewAsType(source, R.id.main_activity, "field 'mainActivity'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.index1, "field 'index1' and method 'onViewClicked'");
    target.index1 = Utils.castView(view, R.id.index1, "field 'index1'", RadioButton.class);
    index1View = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index2, "field 'index2' and method 'onViewClicked'");
    target.index2 = Utils.castView(view, R.id.index2, "field 'index2'", RadioButton.class);
    index2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index3, "field 'index3' and method 'onViewClicked'");
    target.index3 = Utils.castView(view, R.id.index3, "field 'index3'", RadioButton.class);
    index3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index4, "field 'index4' and method 'onViewClicked'");
    target.index4 = Utils.castView(view, R.id.index4, "field 'index4'", RadioButton.class);
    index4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.framelayout = null;
    target.buttom = null;
    target.mainActivity = null;
    target.line = null;
    target.index1 = null;
    target.index2 = null;
    target.index3 = null;
    target.index4 = null;

    index1View.setOnClickListener(null);
    index1View = null;
    index2View.setOnClickListener(null);
    index2View = null;
    index3View.setOnClickListener(null);
    index3View = null;
    index4View.setOnClickListener(null);
    index4View = null;

    // The target is cleared last, which is what makes the null check above fire on a repeat call.
    this.target = null;
  }
}
