/*
 * Connects the views of a LoginActivity layout to that activity's fields and sends clicks on nine
 * of those views to its single onViewClicked handler. The constructor finds each view under the
 * source view by id and casts it to the field's widget type. For clickable views it also keeps the
 * view in a private field and attaches a debouncing listener. unbind undoes this and may run only
 * once: it nulls all sixteen target fields, removes each stored listener, then drops the target.
 */
package com.elmevan.wjw.prophetesports.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set by the constructor and cleared at the end
   * of unbind, and a null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the close button so unbind can remove its click listener. Each of the view fields below
   * does the same for one clickable view.
   */
  private View view2131230812;

  private View view2131231098;

  private View view2131231099;

  private View view2131230816;

  private View view2131231018;

  private View view2131231109;

  private View view2131230815;

  private View view2131231319;

  private View view2131231095;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps because the uncast view is also stored
    // and given a listener. castView fails if the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131230812 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method with the clicked view, so the activity must tell
        // them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which looks up and casts in one call
    // and keeps no extra reference.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onViewClicked'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", RadioButton.class);
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onViewClicked'");
    target.radio2 = Utils.castView(view, R.id.radio2, "field 'radio2'", RadioButton.class);
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onViewClicked'");
    target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", TextView.class);
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onViewClicked'");
    target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The root layout is bound last, like any other field. If it is missing, the lookup fails the
    // same way as for any other id.
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed construction left target null, stops here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the view hierarchy from the activity. After this, any code in
    // the activity that reads these fields gets null.
    target.btnClose = null;
    target.titleLayout = null;
    target.radio1 = null;
    target.radio2 = null;
    target.username = null;
    target.password = null;
    target.phoneCode = null;
    target.btnGet = null;
    target.llCode = null;
    target.login = null;
    target.register = null;
    target.btnForget = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.llBottom = null;
    target.activityLogin = null;

    // Removing each listener matters because every anonymous listener holds the target. Without
    // this, the views would keep the activity reachable.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
