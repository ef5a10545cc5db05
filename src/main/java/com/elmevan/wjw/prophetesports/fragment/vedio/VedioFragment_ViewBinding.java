/*
 * Finds the tab strip and the pager inside a root view for a VedioFragment and nulls them again on
 * unbind. unbind may run only once; a second call throws.
 */
package com.elmevan.wjw.prophetesports.fragment.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.view.MyViewPager;

/**
 * The type parameter lets a subclass of VedioFragment use this same binding.
 */
public class VedioFragment_ViewBinding<T extends VedioFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VedioFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target was cleared at the end of the first unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewpager = null;

    this.target = null;
  }
}
