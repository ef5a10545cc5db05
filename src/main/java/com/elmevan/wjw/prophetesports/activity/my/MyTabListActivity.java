/*
 * Shows a fixed set of list tabs whose kind depends on the "title" extra. "我的评论" gives three
 * comment lists; any other title gives four collection lists. Each fragment gets a type code
 * string and a tab label. The labels are read back from the adapter, so the tab strip and the
 * pager keep the same order, and onTabSelect moves the pager to the tapped index. No network
 * request is made here.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.fragment.collect.CollectListFragment;
import com.elmevan.wjw.prophetesports.fragment.comment.CommentListFragment;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.view.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 我的评论 / 我的收藏: one list fragment per tab, chosen by the "title" extra.
 */
public class MyTabListActivity extends BaseActivity implements OnTabSelectListener {

    private SegmentTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_tab_list);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The comment lists skip code "1". Their tabs are 资讯, 视频 and 短视频, while the collection
        // lists add 专栏 with code "1".
        if ("我的评论".equals(title)) {
            adapter.addFragment(CommentListFragment.newInstance("0"), "资讯");
            adapter.addFragment(CommentListFragment.newInstance("2"), "视频");
            adapter.addFragment(CommentListFragment.newInstance("3"), "短视频");
        } else {
            adapter.addFragment(CollectListFragment.newInstance("0"), "资讯");
            adapter.addFragment(CollectListFragment.newInstance("1"), "专栏");
            adapter.addFragment(CollectListFragment.newInstance("2"), "视频");
            adapter.addFragment(CollectListFragment.newInstance("3"), "短视频");
        }
        // titles is sized by the adapter's page count and filled from its page titles, so each tab
        // lines up with the page at the same index.
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i).toString();
        }
        viewPager.setAdapter(adapter);
        tabLayout.setTabData(titles);
        // The listener is attached after the tab data is set, so tab taps always index into a
        // filled pager.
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

    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
