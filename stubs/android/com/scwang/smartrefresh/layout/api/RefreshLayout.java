// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry here): the layout as its
// listeners see it. The app only ends the two states through it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh started by the gesture or by autoRefresh. */
    RefreshLayout finishRefresh();

    /** Ends a load-more started by the gesture or by autoLoadmore. */
    RefreshLayout finishLoadmore();
}
