/*
 * Screen where the user enters the old password and, unless the "no" extra is present, a new
 * password twice. It posts these to the server with xUtils. The confirm label on the right of the
 * title bar runs changeUserInfo through onViewClicked. Each check returns early on failure, so no
 * request starts until all checks pass. During the request the loading dialog is shown and the
 * confirm label is disabled, and onFinished restores both. On status 1 it posts a "用户信息更新"
 * MessageEvent on EventBus and closes.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 原密码框, 新密码框, 再次输入新密码框
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * These view fields are filled by ChangePasswordActivity_ViewBinding, which looks up each id
     * and fails if the layout lacks it.
     */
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
    @BindView(R.id.password_old)
    EditText passwordOld;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_sure)
    EditText passwordSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initView() {
        title.setText("修改密码");
        rightText.setText("确认");
        // Any non-null "no" extra, even an empty one, hides both new-password fields, so only the
        // old password is collected.
        if (getIntent().getStringExtra("no")!=null){
            password.setVisibility(View.GONE);
            passwordSure.setVisibility(View.GONE);
        }else{
            password.setVisibility(View.VISIBLE);
            passwordSure.setVisibility(View.VISIBLE);
        }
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

    @OnClick({R.id.back, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                changeUserInfo();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void changeUserInfo() {
        // The guards run in order and stop at the first failure: network, old password, new
        // password, confirmation, then equality.
        if (!ActivityUtil.isNetworkAvailable(this))return;
        if (!ActivityUtil.isNotNull(this, passwordOld.getText().toString().trim(), "请输入原密码"))return;
        // The empty checks on the new password and its confirmation apply only while those fields
        // are visible, so they are skipped when the "no" extra hid them.
        if (password.getVisibility() == View.VISIBLE && !ActivityUtil.isNotNull(this, password.getText().toString().trim(), "请输入新密码"))return;
        if (passwordSure.getVisibility() == View.VISIBLE && !ActivityUtil.isNotNull(this, passwordSure.getText().toString().trim(), "请确认密码"))return;
        // The match check runs whatever the visibility and compares trimmed text, so "abc " and
        // "abc" count as equal.
        if (!password.getText().toString().trim().equals(passwordSure.getText().toString().trim())){
            ActivityUtil.showToast(this, "两次密码不一致");return;
        }
        // Disabling the confirm label keeps a second tap from sending a duplicate request while
        // this one is in flight.
        showLoadingDialog("加载中...");
        rightText.setEnabled(false);
        // The token is read from stored preferences, with "" when absent. The three empty strings
        // fill positions this screen does not set, and the old and new passwords are passed last.
        final RequestParams params = ConstantUtil.getUserInfoParams(PreUtil.getString(this, Constant.TOKEN,""),
                "", "",
                "", passwordOld.getText().toString().trim(),password.getText().toString().trim());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("更新会员信息",result.toString());
                // optInt returns 0 when "status" is missing or not numeric, so only an explicit 1
                // counts as success.
                int status = result.optInt("status");
                String msg = result.optString("msg");
                if (status == 1) {
                    // The event is posted before the screen closes, so subscribers learn the user
                    // info changed.
                    EventBus.getDefault().post(new MessageEvent("用户信息更新"));
                    AppManager.getAppManager().finishActivity();
                }
                // The server's message is shown on both success and failure.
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
                // xUtils calls onFinished after success, error or cancel, so the dialog is
                // dismissed and the confirm label is re-enabled in every case.
                dismissLoadingDialog();
                rightText.setEnabled(true);
            }
        });
    }
}
