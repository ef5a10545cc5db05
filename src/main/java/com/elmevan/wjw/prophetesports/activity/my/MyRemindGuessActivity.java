/*
 * Builds one tab per game category fetched from the server, each tab holding a list fragment for
 * that category's id. The "title" extra both heads the screen and picks the fragment kind: "我的竞猜"
 * gives GuessListFragment pages, any other value gives RemindListFragment pages. The tab strip and
 * the pager are filled together, and only when the category request succeeds. With no network or a
 * failed status the screen has no tabs. onTabSelect links the two by moving the pager to the
 * tapped tab's index.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Assort;
import com.elmevan.wjw.prophetesports.fragment.guess.GuessListFragment;
import com.elmevan.wjw.prophetesports.fragment.remind.RemindListFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One tab per game: "我的竞猜" shows the guesses, any other title the match reminders.
 */
public class MyRemindGuessActivity extends BaseActivity implements OnTabSelectListener {

    private SegmentTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private String title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_tab_list);
    }

    @Override
    protected void getIntentValue() {
        // title is null when the extra is absent. The equals check in processLogic still works
        // then and picks the reminder lists.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText(title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // The dialog is closed in onFinished, which xUtils calls after success, error or cancel,
        // so it is dismissed on every outcome. With no network the method returns before the
        // dialog is shown.
        showLoadingDialog("加载中...");
        final RequestParams params = ConstantUtil.getassortParams();
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("游戏分类", result.toString());
                if (result.optString("status").equals("1")) {
                    List<Assort> assorts = JSON.parseArray(result.optJSONObject("result").optJSONArray("assort").toString(), Assort.class);
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    // Titles and fragments are filled in the same loop, so tab i and page i always
                    // refer to the same category. For example, two categories give two tabs and
                    // two pages at positions 0 and 1.
                    String[] titles = new String[assorts.size()];
                    for (int i = 0; i < assorts.size(); i++) {
                        titles[i] = assorts.get(i).getName();
                        // The constant comes first so a null title compares as false instead of
                        // throwing.
                        if ("我的竞猜".equals(title)) {
                            adapter.addFragment(GuessListFragment.newInstance(assorts.get(i).getId()), titles[i]);
                        } else {
                            adapter.addFragment(RemindListFragment.newInstance(assorts.get(i).getId()), titles[i]);
                        }
                    }
                    // Tab positions map one to one onto pager positions because both were built
                    // from the same assorts list.
                    viewPager.setAdapter(adapter);
                    tabLayout.setTabData(titles);
                } else {
                    ActivityUtil.showToast(MyRemindGuessActivity.this, result.optString("msg"));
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
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // The tab index is used directly as the page index, which holds only because titles and
        // pages share the same order.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
