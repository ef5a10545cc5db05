/*
 * A single-method callback that receives only the clicked View and no position.
 */
package com.elmevan.wjw.prophetesports.callback;

import android.view.View;

public interface ClickListener {
    void onClick(View view);
}
