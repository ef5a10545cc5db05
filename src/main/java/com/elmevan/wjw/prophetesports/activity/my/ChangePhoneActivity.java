/*
 * First step of changing the phone number. It shows the current number from the "mobile" extra,
 * sends an SMS code to that number, and checks the entered code with the server. On status 1 it
 * opens ChangePhone2Activity with the title "修改手机号", which closes this screen after the new number
 * is bound. A code request that returns status 1 starts a 60-second countdown on the get-code
 * label. Neither request shows a loading dialog, and their onFinished callbacks only log the
 * parameters.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.content.Intent;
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

/**
 * 验证原手机号的验证码, 通过后进入新手机号绑定
 */
public class ChangePhoneActivity extends BaseActivity {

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
    /**
     * A TextView here, not an input: the number is shown but cannot be edited.
     */
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone_code)
    EditText phoneCode;
    @BindView(R.id.btn_get)
    TextView btnGet;
    @BindView(R.id.ll_code)
    RelativeLayout llCode;
    private CountDownTime mTime;
    /**
     * Replaced in initView by the "mobile" extra, and used both as the SMS target and in the code
     * check.
     */
    private String mobile = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initView() {
        title.setText("修改手机号");
        rightText.setText("下一步");
        mobile = getIntent().getStringExtra("mobile");
        phone.setText("原手机号码  "+mobile);
        // Created with 60 * 1000 and 1000, and started only after the server accepts a code
        // request.
        mTime = new CountDownTime(btnGet, 60 * 1000, 1000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.back, R.id.right_text, R.id.btn_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                checkCode();
                break;
            case R.id.btn_get:
                requestPhoneCode();
                break;
        }
    }

    /**
     * 验证码验证
     */
    private void checkCode() {
        // Checks run in order: network, then a non-empty code.
        if (!ActivityUtil.isNetworkAvailable(this)) return;
        if (!ActivityUtil.isNotNull(mContext,phoneCode,"请输入验证码")) return;
        // The code is checked against the number passed in, not against any text typed on this
        // screen.
        RequestParams params = ConstantUtil.getcheckCodeParams(mobile, phoneCode.getText().toString().trim());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("手机验证码验证", result.toString());
                int status = result.optInt("status");
                String msg = result.optString("msg");
                if (status == 1) {
                    // This title string matches the one ChangePhone2Activity compares, so after
                    // binding it closes both screens.
                    startActivity(new Intent(ChangePhoneActivity.this,ChangePhone2Activity.class).putExtra("title","修改手机号"));
                }
                // The server's message is shown on both success and failure.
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
                // Only logs, because this screen opens no loading dialog.
                LogTools.e("访问参数", params.toString());
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestPhoneCode() {
        if (!ActivityUtil.isNetworkAvailable(this)) return;
        // The stored number is validated, since this screen has no phone input.
        if (!ActivityUtil.isMobileNO(mContext, mobile)) return;
        // The request carries the device pseudo ID, the stored number and "0".
        RequestParams params = ConstantUtil.getVerifyParams(ActivityUtil.getUniquePsuedoID(),
                mobile, "0");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短信验证码", result.toString());
                int status = result.optInt("status");
                String msg = result.optString("msg");
                if (status == 1) {
                    // The countdown starts only on status 1, so after a failure the get-code label
                    // stays usable.
                    mTime.start();
                }
                ActivityUtil.showToast(mContext, msg, 1000);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parsing errors show the exception message as the toast text.
                ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LogTools.e("访问参数", params.toString());
            }
        });
    }
}
