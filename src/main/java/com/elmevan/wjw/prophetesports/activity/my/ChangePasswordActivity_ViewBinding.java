/*
 * Connects a ChangePasswordActivity to its layout. The constructor finds each view by id under
 * source, casts it to the field's type and stores it in the target. It gives back and right_text
 * click listeners that forward to target.onViewClicked. Those two clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears every view field and the target, and
 * a second call throws IllegalStateException.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131230795;
    /**
     * Holds the right_text view so unbind can remove its click listener.
     */
    private View view2131231117;

    @UiThread
    public ChangePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
        view2131230795 = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        // right_text gets the same lookup, debounced listener and kept reference as back, because
        // onViewClicked handles it too.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
        view2131231117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
        target.passwordOld = Utils.findRequiredViewAsType(source, R.id.password_old, "field 'passwordOld'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.passwordSure = Utils.findRequiredViewAsType(source, R.id.password_sure, "field 'passwordSure'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.title = null;
        target.rightImg = null;
        target.rightText = null;
        target.right = null;
        target.passwordOld = null;
        target.password = null;
        target.passwordSure = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;

        this.target = null;
    }
}
