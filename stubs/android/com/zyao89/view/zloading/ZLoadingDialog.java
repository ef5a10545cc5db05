// Stand-in for ZLoading's ZLoadingDialog (not served by any registry here): a plain, untitled
// Dialog showing an indeterminate ProgressBar in the loading colour and the hint text below it.
// The setters chain; show() builds the dialog once and shows it, dismiss() hides it.
package com.zyao89.view.zloading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a Dialog that holds a spinner and a hint text. The dialog is made on the first show(), so
 * setters called before that only store their values, and show() applies them.
 */
public class ZLoadingDialog {

    private final Context context;
    private Z_TYPE type = Z_TYPE.SINGLE_CIRCLE;
    private int loadingColor = 0xFF0FCEB5;
    private float hintTextSize = 14;
    private String hintText;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is stored but never read, so every type shows the same platform spinner, unlike
        // the library, which draws a different animation for each type.
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        apply();
        return this;
    }

    /** Size in sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        apply();
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        apply();
        return this;
    }

    /** Shows the dialog (not if the owning activity is finishing) and returns it. */
    public Dialog show() {
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return dialog;
        if (dialog == null) build();
        apply();
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, pad / 2, 0, 0);
        box.addView(hintView);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0xCCFFFFFF));
    }

    private void apply() {
        if (dialog == null) return;
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        hintView.setTextColor(loadingColor);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        hintView.setText(hintText);
        hintView.setVisibility(hintText == null || hintText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
