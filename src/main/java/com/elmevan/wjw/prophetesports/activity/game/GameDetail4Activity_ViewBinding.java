/*
 * Connects GameDetail4Activity's view fields to the views in its layout and routes their clicks.
 * The constructor looks up each id in source, casts it to the field's type and stores it in
 * target; the five views that also take clicks are kept in fields and get a debouncing listener
 * that calls target.onViewClicked. unbind undoes this: it nulls every target field, removes the
 * five listeners and clears target, so a second call throws IllegalStateException.
 */
package com.elmevan.wjw.prophetesports.activity.game;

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

/**
 * T lets the same binding serve subclasses of the activity.
 */
public class GameDetail4Activity_ViewBinding<T extends GameDetail4Activity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the back view so unbind can remove its listener; the next four fields do the same for
   * right_img, right_text, douyu and huya.
   */
  private View view2131230795;

  private View view2131231115;

  private View view2131231117;

  private View view2131230868;

  private View view2131230910;

  @UiThread
  public GameDetail4Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing,
    // so each listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230795 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, then
    // passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step and need no stored reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    // right_text is cast to ImageView, so the layout view with that id must be one or castView
    // throws.
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", ImageView.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.llTeam = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'llTeam'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.douyu, "field 'douyu' and method 'onViewClicked'");
    target.douyu = Utils.castView(view, R.id.douyu, "field 'douyu'", LinearLayout.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huya, "field 'huya' and method 'onViewClicked'");
    target.huya = Utils.castView(view, R.id.huya, "field 'huya'", LinearLayout.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playing = Utils.findRequiredViewAsType(source, R.id.playing, "field 'playing'", LinearLayout.class);
    target.dTime = Utils.findRequiredViewAsType(source, R.id.d_time, "field 'dTime'", TextView.class);
    target.llPrepare = Utils.findRequiredViewAsType(source, R.id.ll_prepare, "field 'llPrepare'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.rightText = null;
    target.right = null;
    target.day = null;
    target.name1 = null;
    target.name2 = null;
    target.name3 = null;
    target.llTeam = null;
    target.status = null;
    target.douyu = null;
    target.huya = null;
    target.playing = null;
    target.dTime = null;
    target.llPrepare = null;
    target.noData = null;
    target.recyclerview = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    this.target = null;
  }
}
