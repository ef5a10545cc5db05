/*
 * The profile tab fragment. It inflates fragment_my, binds its views with ButterKnife and fills
 * them from a user-info request that initData starts and onResume repeats whenever a token is
 * stored. getMessage and sign both post through xUtils with the token read from PreUtil. Each
 * writes its reply into the bound views and closes the loading dialog in onFinished. The two share
 * the qdtype field: getMessage copies it from the server, and a tap on the sign view calls sign
 * only while qdtype is "0". Most menu taps open an activity only after isIntentReady passes its
 * network and login checks.
 */
package com.elmevan.wjw.prophetesports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.MyListActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyProfileActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyRemindGuessActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyTabListActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyWalletActivity;
import com.elmevan.wjw.prophetesports.activity.my.SettingActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFragment extends BaseFragment {


    /**
     * ButterKnife.bind in onCreateView fills these fields, and unbinder.unbind in onDestroyView
     * clears them. That is why the async callbacks check getView() before they touch them.
     */
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_leve)
    TextView tvLeve;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.my_collect)
    TextView myCollect;
    @BindView(R.id.my_invite)
    TextView myInvite;
    @BindView(R.id.my_wattle)
    TextView myWattle;
    @BindView(R.id.my_change)
    TextView myChange;
    @BindView(R.id.my_message)
    TextView myMessage;
    @BindView(R.id.my_setting)
    TextView mySetting;
    @BindView(R.id.my_sub)
    TextView mySub;
    @BindView(R.id.my_guess)
    TextView myGuess;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;

    /**
     * This handle is returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * qdtype starts as "", so a tap on the sign view does nothing until getMessage has loaded a
     * value: "".equals("0") is false.
     */
    private String qdtype = "";

    //请求图片的配置类
    RequestOptions options = new RequestOptions()
            //缓存策略
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            //加载失败显示图片
            .error(R.mipmap.my_head)
            //占位图
            .placeholder(R.mipmap.my_head)
            //以创建时的时间戳作为签名
            .signature(new ObjectKey(System.currentTimeMillis()))
            //没有动画
            .dontAnimate();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the root element's layout_ attributes are not turned into
        // LayoutParams here, and the container applies its own params when the view is attached.
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    protected void initData() {
        // The dialog is closed in getMessage's onFinished once the request ends, or at once when
        // offline.
        showLoadingDialog("加载中...");
        getMessage();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bind must follow super.onCreateView because it looks up the ids in the hierarchy
        // that call returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the references to the old hierarchy, so a
        // later access fails instead of updating detached views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断登录状态
        if (PreUtil.getString(getActivity(), Constant.TOKEN, "").equals("")) {
            // With no token, the user block and the sign view are hidden, the login entry is
            // shown, and the name, level and avatar are reset.
            llUser.setVisibility(View.GONE);
            tvLoginRegister.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.GONE);

            tvName.setText("");
            tvLeve.setText("");
            imgHead.setImageResource(R.mipmap.my_head);

        } else {
            llUser.setVisibility(View.VISIBLE);
            tvLoginRegister.setVisibility(View.GONE);
            tvSign.setVisibility(View.VISIBLE);
            // Each resume with a stored token fetches the profile again. No dialog is opened for
            // this call, and dismissLoadingDialog still runs in onFinished.
            getMessage();
        }

    }


    /**
     * One handler serves every listed id. A new clickable view needs its id both in this
     * annotation and as a case below.
     */
    @OnClick({R.id.img_head, R.id.tv_name, R.id.my_message, R.id.tv_leve, R.id.tv_login_register, R.id.tv_sign,
            R.id.ll_comment, R.id.ll_fans, R.id.ll_follow, R.id.ll_money, R.id.my_sub, R.id.my_change,
            R.id.my_collect, R.id.my_wattle, R.id.my_guess, R.id.my_invite, R.id.my_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Comments, fans, follows, exchange, subscriptions and messages reuse MyListActivity
            // or MyTabListActivity. The only thing that differs between their intents is the title
            // extra.
            case R.id.ll_comment://我的评论
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(),MyTabListActivity.class).putExtra("title", "我的评论"));
                }
                break;
                case R.id.ll_fans://我的粉丝
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyListActivity.class).putExtra("title", "我的粉丝"));
                }
                break;
            case R.id.ll_follow://我的关注
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyListActivity.class).putExtra("title", "我的关注"));
                }
                break;
            // The balance row and the wallet entry open the same MyWalletActivity without extras.
            case R.id.ll_money://我的余额
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            case R.id.my_wattle://我的钱包
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            case R.id.my_collect://我的收藏
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyTabListActivity.class).putExtra("title", "我的收藏"));
                }
                break;
            case R.id.my_change://兑换中心
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyListActivity.class).putExtra("title", "兑换中心"));
                }
                break;
            case R.id.my_invite://邀请好友
                if (isIntentReady()) {
                    // The invite entry shows ShareDialogFragment as a child fragment with four
                    // empty arguments and an empty tag.
                    ShareDialogFragment.newInstance("","","","").show(getChildFragmentManager(),"");
                }
                break;
            case R.id.my_setting://设置
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.my_sub://我的订阅
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyListActivity.class).putExtra("title", "我的订阅"));
                }
                break;
            case R.id.my_guess://我的竞猜
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyRemindGuessActivity.class).putExtra("title", "我的竞猜"));
                }
                break;
            case R.id.my_message://我的消息
                if (isIntentReady()) {
                    startActivity(new Intent(getActivity(), MyListActivity.class).putExtra("title", "我的消息"));
                }
                break;

            case R.id.tv_sign://签到

                // A tap calls sign only when qdtype is exactly "0". Both "1" (already signed) and
                // "" (profile not loaded) are ignored silently. No login check is needed here
                // because the sign view is shown only while a token is stored.
                if (qdtype.equals("0")) {
                    sign();
                }

                break;
            // The avatar, name and level fall through to the same profile screen, with no
            // isIntentReady check.
            case R.id.img_head://点击头像跳转这页面
            case R.id.tv_name://点击名字跳转这页面
            case R.id.tv_leve://点击等级跳转这页面

                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;

            case R.id.tv_login_register://点击登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

        }
    }


    /**
     * @return 跳转条件
     */
    public boolean isIntentReady() {
        // The && short-circuits, so isLogin is not called when the network is unavailable.
        return (ActivityUtil.isNetworkAvailable(getContext())) && (ActivityUtil
                .isLogin(getActivity(), this));

    }

    private void sign() {
        // When offline, sign returns before any dialog is opened, so nothing needs closing.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        showLoadingDialog("加载中...");
        // The token is read when sign is called. A missing token is sent as "".
        RequestParams params = ConstantUtil.getsignParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""));

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The reply can arrive after the view is destroyed. Stopping here avoids using
                // unbound views. onError and onCancelled do not make this check.
                if (getView() == null) {
                    return;
                }
                LogTools.e("会员签到", result.toString());
                // Status "1" updates the label and sets qdtype to "1" locally, so further taps are
                // ignored without fetching the profile again. The server's msg is shown whatever
                // the status.
                if (result.optString("status").equals("1")) {
                    tvSign.setText("已签到");
                    qdtype = "1";

                }
                ActivityUtil.showToast(getActivity(), result.optString("msg"));
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog opened in
                // sign closes on every outcome.
                LogTools.e("访问数据：", params.toString());
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 获取我的信息
     */
    public void getMessage() {
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            // The dialog is dismissed here because initData has already opened it. Returning
            // without this would leave it on screen.
            dismissLoadingDialog();
            return;
        }
        RequestParams params = ConstantUtil.getUserInfoParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                if (getView() == null) {
                    return;
                }
                LogTools.e("会员中心", result.toString());
                if (result.optString("status").equals("1")) {
                    // A status "1" reply must contain result.user. optJSONObject returns null for
                    // a missing key, and the next call would then throw.
                    JSONObject jObj = result.optJSONObject("result").optJSONObject("user");
                    // optString returns "" rather than null for a missing key, so the guard that
                    // matters is against the text "null", which a JSON null gives. Both cases end
                    // with an empty name.
                    if (jObj.optString("nickname") != null && !jObj.optString("nickname").equals("null")) {
                        tvName.setText(jObj.optString("nickname"));
                    } else {
                        tvName.setText("");
                    }
                    // The avatar URL is Constant.IMAGE_URL followed by head_pic. The options'
                    // signature was fixed when this fragment instance was created, so each new
                    // instance uses new cache keys.
                    Glide.with(getActivity()).load(Constant.IMAGE_URL + jObj.optString("head_pic")).apply(options).into(imgHead);

                    // A level of "5" shows as "Lv.5". A missing level shows as "Lv.".
                    tvLeve.setText("Lv." + jObj.optString("level"));
                    // user_id is saved to preferences under Constant.USER_ID on every successful
                    // load.
                    PreUtil.putString(getActivity(), Constant.USER_ID, jObj.optString("user_id"));
                    // The counts and balance are shown as the raw server text, with no parsing.
                    tvComment.setText(jObj.optString("plnum"));
                    tvFans.setText(jObj.optString("fsnum"));
                    tvFollow.setText(jObj.optString("gznum"));
                    tvMoney.setText(jObj.optString("user_DB"));

                    // A qdtype of "1" shows 已签到. Any other value, including "" when the key is
                    // missing, shows 签到, but only "0" makes the label act when tapped.
                    qdtype = jObj.optString("qdtype");
                    if (qdtype.equals("1")) {
                        //已签到
                        tvSign.setText("已签到");
                    } else {
                        tvSign.setText("签到");

                    }


                } else {
                    // For a status other than "1", the server's msg is shown and the views are
                    // left as they were.
                    ActivityUtil.showToast(getActivity(), result.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                LogTools.e("访问数据：", params.toString());
                // onFinished closes the dialog for every outcome, even on onResume calls that
                // never opened one.
                dismissLoadingDialog();
            }
        });
    }
}
