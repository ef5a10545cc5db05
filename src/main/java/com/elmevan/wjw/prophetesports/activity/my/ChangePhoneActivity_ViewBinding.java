/*
 * Binds ChangePhoneActivity's views by id: back, title, the right-hand views, the phone text, the
 * code input, the get-code button and the code layout. Clicks on back, right_text and btn_get go
 * to target.onViewClicked through debounced listeners. Those three views are also held in the
 * numbered fields, so unbind can detach their listeners after it nulls the target's fields. A
 * second unbind throws.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
    /**
     * Null once unbound. unbind checks it to refuse a repeat call.
     */
    protected T target;

    /**
     * Holds the back view, assigned in the constructor, so unbind can clear its listener.
     */
    private View view2131230795;
    /**
     * Holds the right_text view so unbind can clear its listener.
     */
    private View view2131231117;
    /**
     * Holds the btn_get view so unbind can clear its listener.
     */
    private View view2131230816;

    @UiThread
    public ChangePhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, makes these lookups throw and name the field
        // from the description string.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
        view2131230795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // rightImg is looked up but gets no listener here, unlike right_text and btn_get.
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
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
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", EditText.class);
        // onViewClicked receives btn_get itself, so it can tell this click apart from back and
        // right_text by the view's id.
        view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onViewClicked'");
        target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", TextView.class);
        view2131230816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.title = null;
        target.rightImg = null;
        target.rightText = null;
        target.right = null;
        target.phone = null;
        target.phoneCode = null;
        target.btnGet = null;
        target.llCode = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;

        this.target = null;
    }
}
