/*
 * Step where a user enters a phone number, asks for an SMS code and binds the number with that
 * code and the stored token. The "title" extra sets the screen title and, after a successful bind,
 * decides what closes. "绑定手机号" closes only this screen, and "修改手机号" also closes
 * ChangePhoneActivity. A code request that returns status 1 starts the countdown on the get-code
 * label. Both requests show the loading dialog, which their onFinished dismisses.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangePhone2Activity extends BaseActivity{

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
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phone_code)
    EditText phoneCode;
    @BindView(R.id.btn_get)
    TextView btnGet;
    @BindView(R.id.ll_code)
    RelativeLayout llCode;

    /**
     * Countdown attached to btnGet, created in initView with 60 * 1000 and 1000, and started only
     * after the server accepts a code request.
     */
    private CountDownTime mTime;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_phone2);
    }

    @Override
    protected void initView() {
        // The same extra is read again in bindphone to choose which screens to close.
        title.setText(getIntent().getStringExtra("title"));
        rightText.setText("确认");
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
        // Back, confirm and get-code all route here through the binding class's listeners.
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                bindphone();
                break;
            case R.id.btn_get:
                requestPhoneCode();
                break;
        }
    }

    /**
     * 手机绑定
     */
    private void bindphone(){
        // Checks run in order: network, non-empty phone, phone format, then non-empty code, and
        // any failure returns before the dialog is shown.
        if (!ActivityUtil.isNetworkAvailable(this)) return;
        if (!ActivityUtil.isNotNull(mContext,phone,"请输入手机号")) return;
        if (!ActivityUtil.isMobileNO(mContext,phone.getText().toString().trim()))return;
        if (!ActivityUtil.isNotNull(mContext,phoneCode,"请输入验证码")) return;
        // The token is read from preferences with "" as the default. Phone and code are trimmed as
        // they were when validated.
        RequestParams params = ConstantUtil.getbindPhoneParams(PreUtil.getString(this,Constant.TOKEN,""),
                phone.getText().toString().trim(),phoneCode.getText().toString().trim());
        showLoadingDialog("加载中...");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("绑定手机",result.toString());
                int status = result.optInt("status");
                String msg = result.optString("msg");
                // Only status 1 posts the event and closes screens. Any other status just shows
                // the server message.
                if (status == 1){
                    EventBus.getDefault().post(new MessageEvent("用户信息更新"));
                    // A title other than these two strings leaves the screen open after a
                    // successful bind.
                    if (getIntent().getStringExtra("title").equals("绑定手机号")){
                        AppManager.getAppManager().finishActivity();
                    }else if (getIntent().getStringExtra("title").equals("修改手机号")){
                        AppManager.getAppManager().finishActivity();
                        // This also closes the previous step, which verified the old number and
                        // opened this one.
                        AppManager.getAppManager().finishActivity(ChangePhoneActivity.class);
                    }
                }
                ActivityUtil.showToast(mContext,msg,1000);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ActivityUtil.showToast(mContext,ex.getMessage(),1000);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestPhoneCode() {
        if (!ActivityUtil.isNetworkAvailable(this)) return;
        // Only the format is checked here, on the trimmed text, before a code is sent to the typed
        // number.
        if (!ActivityUtil.isMobileNO(mContext, phone.getText().toString().trim())) return;
        // The request carries the device pseudo ID, the phone number and "0".
        RequestParams params = ConstantUtil.getVerifyParams(ActivityUtil.getUniquePsuedoID(),
                phone.getText().toString().trim(), "0");
        showLoadingDialog("加载中...");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短信验证码", result.toString());
                int status = result.optInt("status");
                String msg = result.optString("msg");
                if (status == 1) {
                    // The countdown starts only on status 1, so after a failed request the
                    // get-code label can be tapped again at once.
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
                dismissLoadingDialog();
                // Logs the request parameters after every outcome.
                LogTools.e("访问参数", params.toString());
            }
        });
    }

}
