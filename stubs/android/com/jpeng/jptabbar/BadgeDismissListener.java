// Stand-in for JPTabBar (not served by any registry here): told when a tab's badge is dismissed.
// The stand-in bar shows no badges, so it never calls this.
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int position);
}
