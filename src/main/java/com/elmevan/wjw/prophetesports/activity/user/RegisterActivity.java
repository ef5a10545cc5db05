/*
 * Phone-number registration screen: the user enters a mobile number, asks for an SMS code, then
 * submits the number, code and password. onViewClicked routes the button taps. Both requests first
 * check the network and the number, post through xUtils, and show the server's msg field as a
 * toast, with status 1 treated as success. A successful code request starts mTime, a countdown
 * bound to the code button that onDestroy cancels. mTime exists only after initView has run.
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

public class RegisterActivity extends BaseActivity {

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
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Countdown shown on btnGet after a code is sent. It is null until initView runs.
     */
    private CountDownTime mTime;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        // Total length is 60 * 1000L = 60000 ms with a 1000 ms tick, so the countdown steps 60
        // times. The L suffix makes the product a long.
        mTime = new CountDownTime(btnGet,60 * 1000L,1000L);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.back, R.id.right_text, R.id.btn_get, R.id.register, R.id.agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get:
                requestPhoneCode();
                break;
            case R.id.register:
                requestRegiter();
                break;
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * 注册用户
     */
    private void requestRegiter() {
        // If no network is available, nothing else in this method runs.
        if (ActivityUtil.isNetworkAvailable(RegisterActivity.this)) {
            // The && chain stops at the first failed check, so only one problem is reported at a
            // time. Each isNotNull call gets its own message text.
            if (ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())
                    && ActivityUtil.isNotNull(mContext, phoneCode.getText().toString().trim(), "验证码不能为空")
                    && ActivityUtil.isNotNull(mContext, password.getText().toString().trim(), "密码不能为空")) {
                showLoadingDialog("加载中...");
                // Disabling the button blocks duplicate submissions while the request is in
                // flight. onFinished enables it again.
                register.setEnabled(false);
                // The fields are read and trimmed again here, giving the same values that were
                // just validated.
                final RequestParams params = ConstantUtil.getRegiterParams(
                        username.getText().toString().trim(),
                        phoneCode.getText().toString().trim(),
                        password.getText().toString().trim());
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LogTools.e("注册用户", result.toString());
                        // Only status 1 closes the screen. The server's msg is toasted in every
                        // case, both success and rejection.
                        if (result.optInt("status") == 1) {
                            AppManager.getAppManager().finishActivity();
                        }
                        String msg = result.optString("msg");
                        ActivityUtil.showToast(mContext, msg, 1000);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network or parsing failure shows the exception's message instead of a
                        // server msg.
                        ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // xUtils calls onFinished after success, error or cancellation. This puts
                        // the dialog and button back in every outcome.
                        dismissLoadingDialog();
                        register.setEnabled(true);
                        // Only the address is logged; the parameters carry the password
                        LogTools.e("访问参数", params.getUri());
                    }
                });
            }

        }
    }

    /**
     * 获取短信验证码
     */
    private void requestPhoneCode() {
        if (ActivityUtil.isNetworkAvailable(RegisterActivity.this)) {
            if (ActivityUtil.isMobileNO(mContext, username.getText().toString().trim())) {
                // The device id from getUniquePsuedoID is sent along with the trimmed number and
                // the fixed value "1".
                final RequestParams params = ConstantUtil.getVerifyParams(
                        ActivityUtil.getUniquePsuedoID(),
                        username.getText().toString().trim(),
                        "1");
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LogTools.e("短信验证码", result.toString());
                        int status = result.optInt("status");
                        String msg = result.optString("msg");
                        // Only a successful send starts the countdown. Any other status leaves
                        // btnGet usable so the user can try again.
                        if (status == 1){
                            mTime.start();
                        }
                        ActivityUtil.showToast(mContext, msg, 1000);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        LogTools.e("访问参数", params.toString());
                    }
                });
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating btnGet after the screen has been destroyed.
        mTime.cancel();
    }
}
