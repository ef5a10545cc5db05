/*
 * Connects the activity's layout to its fields and click handling. The constructor looks up each
 * bound view by id in the given root, casts it to the field's type and stores it on the activity.
 * For six views (back, favourite, message, comment, like, share) it also sets a click listener
 * that forwards to onViewClicked. unbind reverses all of this: it clears every field and listener
 * and then the target, so a second call throws.
 */
package com.elmevan.wjw.prophetesports.activity.vedios;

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
import com.tencent.smtt.sdk.WebView;

/**
 * Typed on a subclass bound so the same binding also works for subclasses of the activity.
 */
public class VedioDetailActivity_ViewBinding<T extends VedioDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view with a listener is kept here so unbind can remove the listener after the activity's
   * own field has been cleared.
   */
  private View view2131230795;

  private View view2131230882;

  private View view2131231026;

  private View view2131230841;

  private View view2131231333;

  private View view2131231153;

  @UiThread
  public VedioDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230795 = view;
    // The debouncing listener drops a click that comes in while another click is still being
    // handled, so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faver, "field 'faver' and method 'onViewClicked'");
    target.faver = Utils.castView(view, R.id.faver, "field 'faver'", ImageView.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSuper = Utils.findRequiredViewAsType(source, R.id.ll_super, "field 'llSuper'", LinearLayout.class);
    target.topRecycler = Utils.findRequiredViewAsType(source, R.id.top_recycler, "field 'topRecycler'", RecyclerView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", ImageView.class);
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding.
    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.rightText = null;
    target.right = null;
    target.webview = null;
    target.name = null;
    target.play = null;
    target.time = null;
    target.faver = null;
    target.llSuper = null;
    target.topRecycler = null;
    target.llNew = null;
    target.recycler = null;
    target.message = null;
    target.comment = null;
    target.zan = null;
    target.share = null;
    target.llBottom = null;
    target.tvError = null;
    target.llEmpty = null;

    // Listeners are removed through the kept references because the activity fields above are
    // already null.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;

    // Cleared last; this null is what the check at the start of unbind detects.
    this.target = null;
  }
}
