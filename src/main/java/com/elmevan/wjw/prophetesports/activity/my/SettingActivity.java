/*
 * Settings screen with links to the feedback form and to the user's feedback list, a version line
 * filled from the server, and a logout button. getVersion runs from processLogic and writes "当前版本
 * V" plus the server's version string into tvVersion. logout posts the stored token. When a reply
 * arrives it blanks the token in preferences, shows the server message and closes this screen.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置: feedback, my feedback, the app version and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVersion;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("设置");
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_my_feedback).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_my_feedback:
                startActivity(new Intent(this, MyListActivity.class).putExtra("title", "我的反馈"));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * 版本信息
     */
    private void getVersion() {
        // With no network the version line keeps its layout text and no request is sent.
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        final RequestParams params = ConstantUtil.getVersionCodeParams();
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("版本信息", result.toString());
                if (result.optString("status").equals("1")) {
                    // A version of "1.2.0" shows as "当前版本  V1.2.0"; a missing version key leaves
                    // just "当前版本  V".
                    tvVersion.setText("当前版本  V" + result.optJSONObject("result").optString("version"));
                } else {
                    ActivityUtil.showToast(SettingActivity.this, result.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                LogTools.e("访问数据：", params.toString());
            }
        });
    }

    /**
     * 退出登录: the stored token is cleared whatever the server answers.
     */
    private void logout() {
        // With no network the tap does nothing and the stored token is kept.
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        final RequestParams params = ConstantUtil.getlogoutParams(PreUtil.getString(this, Constant.TOKEN, ""));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("退出登录", result.toString());
                // The token is overwritten before the toast and before the screen closes, and the
                // status field of the reply is not checked first.
                PreUtil.putString(SettingActivity.this, Constant.TOKEN, "");
                ActivityUtil.showToast(SettingActivity.this, result.optString("msg"));
                // Passing this activity closes the settings screen itself once the token has been
                // blanked.
                AppManager.getAppManager().finishActivity(SettingActivity.this);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                LogTools.e("访问数据：", params.toString());
            }
        });
    }
}
