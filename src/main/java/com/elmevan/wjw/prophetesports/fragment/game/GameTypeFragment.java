package com.elmevan.wjw.prophetesports.fragment.game;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;
import com.elmevan.wjw.prophetesports.utils.LogTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one game category: an inner pager of GameListFragments with a SlidingTabLayout, plus a
 * share button. newInstance stores the category type and the list of sub-tab titles as arguments.
 * initData turns each known title ("赛程", "赛事", "排名") into a GameListFragment with the codes "0",
 * "1" and "2" along with the type; it skips any other title. The fragment registers on the default
 * EventBus in initListener and unregisters in onDestroyView. While registered, a "切换" event moves
 * its pager back to page zero.
 */
public class GameTypeFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initData, which reads
     * them.
     */
    private static String TITLE = "titles";
    private static String TYPE = "type";
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tl_9)
    SlidingTabLayout tl9;
    private String type = "";
    private ArrayList<String> mtitle = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.share)
    TextView share;

    public static GameTypeFragment newInstance(String type, List<String> titles) {
        GameTypeFragment fragment = new GameTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList(TITLE, (ArrayList<String>) titles);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameTypeFragment() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game_type, null);
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
    }

    /**
     * With the default thread mode the handler runs on the posting thread; GameFragment posts from
     * a tab click listener, which runs on the main thread.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Messages other than "切换" fall through without effect.
        switch (event.getMessage()) {
            case "切换":
                LogTools.e("xxxxxxxx", "切换");
                viewpager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void initData() {
        type = getArguments().getString(TYPE);
        mtitle = getArguments().getStringArrayList(TITLE);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Pages follow the order of the titles; a repeated known title produces a repeated page.
        for (int i = 0; i < mtitle.size(); i++) {
            if (mtitle.get(i).equals("赛程")) {
                viewPagerAdapter.addFragment(GameListFragment.newInstance("0", type), "赛程");
            } else if (mtitle.get(i).equals("赛事")) {
                viewPagerAdapter.addFragment(GameListFragment.newInstance("1", type), "赛事");
            } else if (mtitle.get(i).equals("排名")) {
                viewPagerAdapter.addFragment(GameListFragment.newInstance("2", type), "排名");
            }
        }
        viewPagerAdapter.notifyDataSetChanged();
        viewpager.setAdapter(viewPagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        tl9.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        viewpager.setOffscreenPageLimit(1);
        tl9.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        // The share dialog is shown with four empty strings and an empty tag in the child fragment
        // manager.
        ShareDialogFragment.newInstance("", "", "", "").show(getChildFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This matches the registration in initListener, so the fragment stops receiving events
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
