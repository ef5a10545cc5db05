/*
 * A paging callback: setup has finished, a page was released with its direction flag, or a page
 * was selected with a bottom flag.
 */
package com.elmevan.wjw.prophetesports.callback;

public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
