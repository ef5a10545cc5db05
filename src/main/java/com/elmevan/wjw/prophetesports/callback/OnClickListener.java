/*
 * A callback that reports a clicked item view together with its position.
 */
package com.elmevan.wjw.prophetesports.callback;

import android.view.View;

public interface OnClickListener {
    /**
     * 记录itemview点击事件位置回调
     */
    void onClick(View view, int position);
}
