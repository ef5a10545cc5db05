/*
 * A callback that passes a clicked view and its position to a listener.
 */
package com.elmevan.wjw.prophetesports.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
