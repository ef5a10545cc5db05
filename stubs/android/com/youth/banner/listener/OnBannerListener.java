// Stand-in for youth Banner 1.4 (not served by any registry here): told which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is 0-based, an index into the list given to setImages. */
    void OnBannerClick(int position);
}
