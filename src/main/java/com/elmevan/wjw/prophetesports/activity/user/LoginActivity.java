/*
 * Login screen offering three ways in: phone number with password, phone number with SMS code, or
 * a QQ or WEIXIN account through UMShareAPI. The two radio buttons choose the mode. onViewClicked
 * toggles which input is visible, and the login button reads radio1 to pick loginPhone or
 * loginCode. Both login paths validate input and post through xUtils. On status 1 they store the
 * returned token with PreUtil, post a MessageEvent on EventBus and close the screen. mTime is
 * created in initView, started by an accepted code request and cancelled in onDestroy, and
 * onActivityResult hands results to UMShareAPI for the third-party flow.
 */
package com.elmevan.wjw.prophetesports.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.view.CountDownTime;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.phone_code)
    EditText phoneCode;
    @BindView(R.id.btn_get)
    TextView btnGet;
    @BindView(R.id.ll_code)
    RelativeLayout llCode;
    @BindView(R.id.password)
    EditText password;

    /**
     * Built in initView on btnGet, started only after an accepted code request, cancelled in
     * onDestroy.
     */
    private CountDownTime mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        // setChecked does not trigger the click handler. Which of password and llCode shows at
        // start therefore depends on the layout, not on this call.
        radio1.setChecked(true);
        // 60 * 1000 gives 60000, sixty times the 1000 step.
        mTime = new CountDownTime(btnGet, 60 * 1000, 1000);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.btn_get,R.id.btn_close, R.id.radio1, R.id.radio2, R.id.login, R.id.btn_forget, R.id.register, R.id.wechat_login, R.id.qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get:
                requestPhoneCode();
                break;
            case R.id.btn_close:
                AppManager.getAppManager().finishActivity();
                break;
            // The radios only swap visibility between password and llCode. The chosen mode is read
            // back from radio1 when login is tapped.
            case R.id.radio1:
                password.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                break;
            case R.id.radio2:
                password.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                break;
            case R.id.login:
                // Only radio1 is tested, so if neither radio is checked the code branch is taken.
                if (radio1.isChecked()) {
                    loginPhone();
                } else {
                    loginCode();
                }
                break;
            case R.id.btn_forget:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.wechat_login:
                // Authorization is attempted only when the matching client app is reported
                // installed; otherwise a toast is shown and nothing is requested.
                if (ActivityUtil.isWeixinAvilible(mContext)) {
                    authorization(SHARE_MEDIA.WEIXIN);
                } else {
                    ActivityUtil.showToast(mContext, "请先安装微信", 1000);
                }
                break;
            case R.id.qq_login:
                if (ActivityUtil.isQQClientAvailable(mContext)) {
                    authorization(SHARE_MEDIA.QQ);
                } else {
                    ActivityUtil.showToast(mContext, "请先安装QQ", 1000);
                }
                break;
        }
    }

    private void loginCode() {
        // The && chain stops at the first failing check: network, then phone number, then a
        // non-empty code. Whitespace-only input is trimmed to empty and fails.
        if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())
                && ActivityUtil.isNotNull(mContext, phoneCode.getText().toString().trim(), "验证码不能为空")) {
            showLoadingDialog("登录中...");
            // login stays disabled while the request runs so repeated taps cannot post twice.
            // onFinished re-enables it after success, error or cancellation.
            login.setEnabled(false);
            final RequestParams params = ConstantUtil.getCodeloginParams(username.getText().toString().trim(), phoneCode.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    int status = result.optInt("status");
                    String msg = result.optString("msg");
                    if (status == 1) {
                        // The token is read from the nested result object. It is saved before the
                        // event is posted so anything reacting to the event can already read the
                        // new value.
                        PreUtil.putString(LoginActivity.this, Constant.TOKEN, result.optJSONObject("result").optString("token"));
                        EventBus.getDefault().post(new MessageEvent("TOKEN更新"));
                        // The toast below still runs after finishActivity, so the server's message
                        // is shown on both success and failure.
                        AppManager.getAppManager().finishActivity();
                    }
                    ActivityUtil.showToast(mContext, msg, 1000);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                    login.setEnabled(true);
                }
            });
        }
    }

    private void loginPhone() {
        // Same chain as loginCode, except the last check requires a non-empty password instead of
        // a code.
        if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())
                && ActivityUtil.isNotNull(mContext, password.getText().toString().trim(), "密码不能为空")) {
            showLoadingDialog("登录中...");
            login.setEnabled(false);
            final RequestParams params = ConstantUtil.getPwdloginParams(username.getText().toString().trim(), password.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A missing status reads as 0, so only an explicit 1 counts as a login.
                    int status = result.optInt("status");
                    String msg = result.optString("msg");
                    if (status == 1) {
                        PreUtil.putString(LoginActivity.this, Constant.TOKEN, result.optJSONObject("result").optString("token"));
                        EventBus.getDefault().post(new MessageEvent("TOKEN更新"));
                        AppManager.getAppManager().finishActivity();
                    }
                    ActivityUtil.showToast(mContext, msg, 1000);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                    login.setEnabled(true);
                }
            });
        }
    }

    private void requestPhoneCode() {
        // Only network and phone number are needed to request a code.
        if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())) {
            final RequestParams params = ConstantUtil.getVerifyParams(ActivityUtil.getUniquePsuedoID(), username.getText().toString().trim(), "0");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("短信验证码", result.toString());
                    int status = result.optInt("status");
                    String msg = result.optString("msg");
                    // The countdown starts only on status 1, so a rejected request leaves the
                    // timer idle.
                    if (status == 1) {
                        mTime.start();
                    }
                    ActivityUtil.showToast(mContext, msg, 1000);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs on every outcome, logging the parameters that were posted.
                    LogTools.e("访问参数", params.toString());
                }
            });
        }
    }

    /**
     * Receives the outcome of getPlatformInfo. onComplete reads openid for QQ and unionid for
     * WEIXIN from the returned map, and onError reports the failure in a long toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            switch (platform) {
                case QQ:
                    String qqOpenId = data.get("openid");
                    break;
                case WEIXIN:
                    String unionid = data.get("unionid");
                    break;
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private void authorization(SHARE_MEDIA plat) {
        // The outcome arrives in authListener. It also depends on onActivityResult passing
        // returned results on to UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(this, plat, authListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handling and gives UMShareAPI the results returned to this
        // screen, which the authorization started in authorization() relies on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starting from the fragment makes the result return to that fragment's onActivityResult;
     * activity serves only as the Intent's context. Constant.RESULT_CODE_OK is passed as the
     * request code.
     */
    public static void intentInstance(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, LoginActivity.class);
        fragment.startActivityForResult(intent, Constant.RESULT_CODE_OK);
    }

    /**
     * Same as the fragment variant, but the result returns to the given activity.
     */
    public static void intentInstance(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, Constant.RESULT_CODE_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown; this relies on initView having created mTime.
        mTime.cancel();
    }
}
