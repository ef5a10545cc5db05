/*
 * Screen for resetting a password by phone number: the user enters a phone number, asks for an SMS
 * code, then submits the code together with a new password. Clicks arrive through onViewClicked,
 * which closes the screen, calls requestPhoneCode, or calls forGetPwd. Both request methods
 * validate the input fields first and then post through xUtils with a JSONObject callback. The
 * mTime field is shared state: initView creates it, an accepted code request starts it and
 * onDestroy cancels it, so initView has to have run before either of the other two.
 */
package com.elmevan.wjw.prophetesports.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.CountDownTime;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetPasswordActivity extends BaseActivity {


    @BindView(R.id.back)
    Button back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.top)
    RelativeLayout top;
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
    @BindView(R.id.register)
    Button register;

    /**
     * Created in initView and bound to btnGet. It is started only after the server accepts a code
     * request and is cancelled in onDestroy.
     */
    private CountDownTime mTime;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        // 60 * 1000 evaluates to 60000, which is sixty times the 1000 passed as the step, so the
        // arguments describe sixty steps of 1000.
        mTime = new CountDownTime(btnGet, 60 * 1000, 1000);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
    }


    /**
     * back and right_text share one case, so both close the screen the same way. Any other id
     * passes through the switch without effect.
     */
    @OnClick({R.id.back, R.id.right_text, R.id.btn_get, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.right_text:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_get:
                requestPhoneCode();
                break;
            case R.id.register:
                forGetPwd();
                break;
        }
    }

    private void forGetPwd() {
        // The checks are joined with &&, so each runs only if every earlier one passed. No network
        // stops the request before the phone number is checked, and an invalid number stops it
        // before the code and password are read. Each field is trimmed, so input of only spaces
        // counts as empty.
        if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())
                && ActivityUtil.isNotNull(mContext, phoneCode.getText().toString().trim(), "验证码不能为空")
                && ActivityUtil.isNotNull(mContext, password.getText().toString().trim(), "密码不能为空")) {
            showLoadingDialog("加载中...");
            // Disabled while the request is in flight so a second tap cannot post a duplicate.
            // onFinished re-enables it whatever the outcome.
            register.setEnabled(false);
            final RequestParams params = ConstantUtil.getorgetPasswdParams(username.getText().toString().trim(), phoneCode.getText().toString().trim(), password.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("忘记密码", result.toString());
                    // optInt and optString fall back to 0 and an empty string when the keys are
                    // absent, so a reply without them still reaches the toast instead of throwing.
                    int status = result.optInt("status");
                    String msg = result.optString("msg");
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
                    register.setEnabled(true);
                }
            });
        }
    }

    private void requestPhoneCode() {
        // Only the network and the phone number are checked here; the code and password fields are
        // not needed to ask for a code.
        if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())) {
            final RequestParams params = ConstantUtil.getVerifyParams(ActivityUtil.getUniquePsuedoID(), username.getText().toString().trim(), "0");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("短信验证码", result.toString());
                    int status = result.optInt("status");
                    String msg = result.optString("msg");
                    // The timer starts only on status 1. Any other status, including the 0 that
                    // optInt returns for a missing key, leaves the timer idle.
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
                    // Logged on every outcome, since onFinished follows success, error and
                    // cancellation alike.
                    LogTools.e("访问参数", params.toString());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown once the screen is destroyed. mTime is non-null here only
        // because initView assigned it.
        mTime.cancel();
    }
}
