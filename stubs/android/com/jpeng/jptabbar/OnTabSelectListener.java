// Stand-in for JPTabBar (not served by any registry here): tab tap callbacks.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Called after a tap selected tab index (0-based). */
    void onTabSelect(int index);

    /** Asked first on every tap; returning true stops the switch. */
    boolean onInterruptSelect(int index);
}
