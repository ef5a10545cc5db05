/*
 * Connects a ChangePhone2Activity to its layout. The constructor finds each view by id under
 * source, casts it and stores it in the target. It gives back, right_text and btn_get debounced
 * click listeners that forward to target.onViewClicked. Those three views are kept in fields so
 * unbind can detach their listeners. unbind clears every view field and the target, and a second
 * call throws IllegalStateException.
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

public class ChangePhone2Activity_ViewBinding<T extends ChangePhone2Activity> implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the bindings as cleared.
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
    /**
     * Holds the btn_get view so unbind can remove its click listener.
     */
    private View view2131230816;

    @UiThread
    public ChangePhone2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the field and
        // method for the error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
        view2131230795 = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", EditText.class);
        // btn_get is bound like back and right_text because onViewClicked also handles it to
        // request the SMS code.
        view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onViewClicked'");
        target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", TextView.class);
        view2131230816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llCode gets no listener, so it is only stored and later cleared.
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", RelativeLayout.class);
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
        target.phone = null;
        target.phoneCode = null;
        target.btnGet = null;
        target.llCode = null;

        // Each kept view loses its listener before its reference is dropped, so none can still
        // call into the activity.
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;

        this.target = null;
    }
}
