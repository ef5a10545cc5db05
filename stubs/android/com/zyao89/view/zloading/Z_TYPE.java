// Stand-in for ZLoading (not served by any registry here): the loading animation kinds. The
// stand-in dialog draws every kind as a plain spinning ProgressBar.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
