/*
 * Sets up a bottom tab bar that drives a pager of four pages, with titles and icons taken from
 * annotated static arrays. initView builds all four pages once and hands them to MainAdapter. It
 * then links the bar to the pager and keeps every page alive offscreen. Before each tab switch,
 * onInterruptSelect posts an EventBus event carrying the target index.
 */
package com.elmevan.wjw.prophetesports;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.elmevan.wjw.prophetesports.adapter.MainAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.elmevan.wjw.prophetesports.fragment.game.GameFragment;
import com.elmevan.wjw.prophetesports.fragment.news.NewsFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VedioFragment;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements BadgeDismissListener, OnTabSelectListener {

    /**
     * These three arrays are matched by position, so index i of each gives the title, selected
     * icon and normal icon of tab i. They are kept the same length and order.
     */
    @Titles
    private static final int[] mTitles = {R.string.tab0, R.string.tab1, R.string.tab2, R.string.tab3};
    // Tab选择与未选择时的图标
    @SeleIcons
    private static final int[] mSeleIcons = {R.mipmap.tab01_sel,
            R.mipmap.tab02_sel, R.mipmap.tab03_sel,R.mipmap.tab04_sel};
    @NorIcons
    private static final int[] mNormalIcons = {R.mipmap.tab01_nor,
            R.mipmap.tab02_nor, R.mipmap.tab03_nor,R.mipmap.tab04_nor};
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabbar)
    JPTabBar tabbar;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    private NewsFragment mTab1;
    private VedioFragment mTab2;
    private GameFragment mTab3;
    private MyFragment mTab4;
    /**
     * Holds the pages in tab order; a page's place in this list is the pager position its tab
     * selects.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        tabbar.setTabListener(this);
        tabbar.setNormalColor(getResources().getColor(R.color.normal));
        tabbar.setSelectedColor(getResources().getColor(R.color.selected));

        mTab1 = new NewsFragment();
        mTab2 = new VedioFragment();
        mTab3 = new GameFragment();
        mTab4 = new MyFragment();
        list.add(mTab1);
        list.add(mTab2);
        list.add(mTab3);
        list.add(mTab4);
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(),list));
        tabbar.setContainer(viewPager);  //初始化后设置
        // A limit of 4 covers more than the three pages off screen at any time, so the pager keeps
        // every page instead of destroying ones out of view.
        viewPager.setOffscreenPageLimit(4);
        tabbar.setDismissListener(this);
        tabbar.setTabListener(this);
        // getMiddleView can return null, so the toast listener is attached only when the tab bar
        // has a middle view.
        if(null!=tabbar.getMiddleView()){
            tabbar.getMiddleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MainActivity.this,"中间点击",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onDismiss(int position) {

    }

    @Override
    public void onTabSelect(int index) {

    }

    @Override
    public boolean onInterruptSelect(int index) {
        // Posts a MessageEvent holding a pause-playback text and the target index as a string, so
        // any subscriber can react before the page changes.
        LogTools.e("xxxxxxxxxx", index + "");
        EventBus.getDefault().post(new MessageEvent("暂停播放", index + ""));
        // Returning false does not block the switch, so every tab selection goes ahead.
        return false;
    }

}
