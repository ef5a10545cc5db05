/*
 * Shows a user's profile, fetched by user id with the stored token, above two tabs. The tabs page
 * between HomeListFragment lists of that user's 动态 (type "0") and 专栏 (type "1"). getIntentValue
 * must run before initView, because the fragments are created with userId there. Tapping the
 * follow button while online and logged in posts a follow toggle. On success it posts a
 * MessageEvent to EventBus and fetches the profile again, so the button text comes from the server
 * rather than being flipped locally.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.home.HomeListFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.view.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A user's home page: the header, a follow button, and the user's trends and columns.
 */
public class MyHomePageActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener {

    private CircleImageView imgHead;
    private TextView tvName;
    private TextView tvLeve;
    private TextView tvFans;
    private TextView tvFollow;
    private TextView tvAttention;
    private NoScrollViewPager viewPager;
    /**
     * Taken from the "user_id" extra. Both fragments and both requests use it.
     */
    private String userId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_home_page);
    }

    @Override
    protected void getIntentValue() {
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("个人主页");
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_name);
        tvLeve = findViewById(R.id.tv_leve);
        tvFans = findViewById(R.id.tv_fans);
        tvFollow = findViewById(R.id.tv_follow);
        tvAttention = findViewById(R.id.tv_attention);
        viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragment order matches the tab titles, so tab positions 0 and 1 select the same index in
        // the pager.
        adapter.addFragment(HomeListFragment.newInstance("0", userId), "动态");
        adapter.addFragment(HomeListFragment.newInstance("1", userId), "专栏");
        viewPager.setAdapter(adapter);
        SegmentTabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabData(new String[]{"动态", "专栏"});
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getMessage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_attention:
                // The network check comes first. isLogin is consulted only when a network is
                // available, because && stops at the first false.
                if (ActivityUtil.isNetworkAvailable(this) && ActivityUtil.isLogin(this)) {
                    attention();
                }
                break;
        }
    }

    /**
     * 主页信息
     */
    private void getMessage() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // Runs on start and again after each successful follow toggle. An empty token is sent when
        // none is stored.
        final RequestParams params = ConstantUtil.gethomepageParams(PreUtil.getString(this, Constant.TOKEN, ""), userId);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("个人主页", result.toString());
                if (result.optString("status").equals("1")) {
                    JSONObject user = result.optJSONObject("result").optJSONObject("user");
                    Glide.with(MyHomePageActivity.this).load(Constant.IMAGE_URL + user.optString("head_pic"))
                            .apply(new RequestOptions().placeholder(R.mipmap.my_head).error(R.mipmap.my_head)).into(imgHead);
                    tvName.setText(user.optString("nickname"));
                    // A level of "3" shows as "Lv.3".
                    tvLeve.setText("Lv." + user.optString("level"));
                    tvFans.setText("粉丝 " + user.optString("fsnum"));
                    tvFollow.setText("关注 " + user.optString("gznum"));
                    // A gztype of "1" shows "已关注"; any other value shows "关注".
                    tvAttention.setText(user.optString("gztype").equals("1") ? "已关注" : "关注");
                } else {
                    ActivityUtil.showToast(MyHomePageActivity.this, result.optString("msg"));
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
     * 关注/取消关注
     */
    private void attention() {
        final RequestParams params = ConstantUtil.getattentionParams(PreUtil.getString(this, Constant.TOKEN, ""), userId);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("关注", result.toString());
                if (result.optString("status").equals("1")) {
                    // The same event text "关注取消关注" is posted to the default EventBus whichever way
                    // the follow state changed.
                    EventBus.getDefault().post(new MessageEvent("关注取消关注"));
                    getMessage();
                }
                // The toast shows the server's msg whether or not the status was "1".
                ActivityUtil.showToast(MyHomePageActivity.this, result.optString("msg"));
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

    @Override
    public void onTabSelect(int position) {
        // Moves the pager to the picked tab. This works because tab indices match the order the
        // fragments were added.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
