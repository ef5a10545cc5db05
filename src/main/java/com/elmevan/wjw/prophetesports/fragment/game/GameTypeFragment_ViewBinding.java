/*
 * ButterKnife view binding for GameTypeFragment. The constructor stores the pager and tab strip
 * and binds the share view both to a field and to a click that calls onViewClicked. It keeps that
 * view so unbind can remove the listener before clearing the fields and the target.
 */
package com.elmevan.wjw.prophetesports.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elmevan.wjw.prophetesports.R;

public class GameTypeFragment_ViewBinding<T extends GameTypeFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the share view, because the target's field is set to null during unbind and the listener
   * must still be removed.
   */
  private View view2131231153;

  @UiThread
  public GameTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tl9 = Utils.findRequiredViewAsType(source, R.id.tl_9, "field 'tl9'", SlidingTabLayout.class);
    // This lookup serves both the share field and the onViewClicked click binding, so the view is
    // fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view2131231153 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so the share dialog cannot be opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tl9 = null;
    target.share = null;

    // Removing the listener releases the reference to target that the anonymous listener holds.
    view2131231153.setOnClickListener(null);
    view2131231153 = null;

    this.target = null;
  }
}
