/*
 * Shows the signed-in user's profile and sends edits back to the server. getMessage posts the
 * stored token, fills the avatar, the three edit fields and the phone row from the reply, and
 * keeps the phone number in mobile. The phone row's click handler reads mobile to choose between
 * the bind screen and the change screen. save posts the trimmed text of the three fields with the
 * same token. The screen registers on the default EventBus in initView, unregisters in onDestroy,
 * and runs getMessage again whenever a "用户信息更新" message arrives.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人资料: nickname, name and id card are edited here; phone and password on their own screens.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView imgHead;
    private EditText etNickname;
    private EditText etName;
    private EditText etIdCard;
    private TextView tvMobile;
    /**
     * The bound phone number, "" when none is bound.
     */
    private String mobile = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_profile);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("个人资料");
        ((TextView) findViewById(R.id.right_text)).setText("保存");
        imgHead = findViewById(R.id.img_head);
        etNickname = findViewById(R.id.et_nickname);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_id_card);
        tvMobile = findViewById(R.id.tv_mobile);
        // Pairs with the unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        findViewById(R.id.tv_mobile).setOnClickListener(this);
        findViewById(R.id.tv_password).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Logged out, the login screen opens in place of this one.
        if (!ActivityUtil.isLogin(this)) {
            AppManager.getAppManager().finishActivity(this);
            return;
        }
        getMessage();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only "用户信息更新" triggers a reload. Any other message string falls through the switch and
        // is ignored.
        switch (event.getMessage()) {
            case "用户信息更新":
                getMessage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                save();
                break;
            case R.id.tv_mobile:
                // mobile stays "" until a profile reply sets it, so a tap before the first reply
                // arrives opens the bind screen.
                if (mobile.equals("")) {
                    startActivity(new Intent(this, ChangePhone2Activity.class).putExtra("title", "绑定手机号"));
                } else {
                    startActivity(new Intent(this, ChangePhoneActivity.class).putExtra("mobile", mobile));
                }
                break;
            case R.id.tv_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * 获取个人资料
     */
    private void getMessage() {
        // With no network the method returns before any request is sent, and the fields keep
        // whatever text they already held.
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        final RequestParams params = ConstantUtil.getUserInfoParams(PreUtil.getString(this, Constant.TOKEN, ""));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("个人资料", result.toString());
                // Only status "1" counts as success. optString gives "" for a missing key, so a
                // reply without a status goes to the else branch and shows msg.
                if (result.optString("status").equals("1")) {
                    JSONObject user = result.optJSONObject("result").optJSONObject("user");
                    // The image URL is IMAGE_URL followed by head_pic. The my_head drawable shows
                    // while loading and again on any load error.
                    Glide.with(MyProfileActivity.this).load(Constant.IMAGE_URL + user.optString("head_pic"))
                            .apply(new RequestOptions().placeholder(R.mipmap.my_head).error(R.mipmap.my_head)).into(imgHead);
                    etNickname.setText(user.optString("nickname"));
                    etName.setText(user.optString("name"));
                    etIdCard.setText(user.optString("id_card"));
                    // mobile is cached because onClick reads it to pick the next screen. An empty
                    // value labels the row 绑定手机号; otherwise the row shows 手机号, two spaces and the
                    // number, e.g. "手机号  12345".
                    mobile = user.optString("mobile");
                    tvMobile.setText(mobile.equals("") ? "绑定手机号" : "手机号  " + mobile);
                } else {
                    ActivityUtil.showToast(MyProfileActivity.this, result.optString("msg"));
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
     * 保存昵称、姓名、身份证号
     */
    private void save() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // Each field is trimmed before sending, so "  Tom " goes out as "Tom". The last two
        // arguments are sent as empty strings.
        final RequestParams params = ConstantUtil.getUserInfoParams(PreUtil.getString(this, Constant.TOKEN, ""),
                etNickname.getText().toString().trim(), etName.getText().toString().trim(),
                etIdCard.getText().toString().trim(), "", "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("修改资料", result.toString());
                // The server's msg is shown whatever the status, and the fields are not reloaded
                // from the server after a save.
                ActivityUtil.showToast(MyProfileActivity.this, result.optString("msg"));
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
