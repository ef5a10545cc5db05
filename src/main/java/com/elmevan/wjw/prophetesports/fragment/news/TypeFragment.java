/*
 * Builds one news category page from a "type" argument. newInstance puts the type in the
 * arguments, initView inflates the layout and hooks up the search button, and initData reads the
 * type back and fills the pager with three ListFragments tied to the sliding tab strip. Between
 * initListener and onDestroyView the fragment is on the EventBus, and it moves its pager in answer
 * to messages.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.NewsSearchActivity;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One news category: sub-tabs for its home feed, column list and trends (ListFragment types "0",
 * "1", "2"), and the way into searching the category.
 */
public class TypeFragment extends BaseFragment {

    private static String TYPE = "type";
    /**
     * Filled from the arguments in initData; the search click reads it when tapped, so it sends
     * whatever value initData left.
     */
    private String type = "";
    private ViewPager viewpager;
    private SlidingTabLayout tab;

    public static TypeFragment newInstance(String type) {
        TypeFragment fragment = new TypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_type, null);
        viewpager = (ViewPager) view.findViewById(R.id.type_viewpager);
        tab = (SlidingTabLayout) view.findViewById(R.id.type_tab);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsSearchActivity.class).putExtra("type", type));
            }
        });
        return view;
    }

    @Override
    protected void initListener() {
        // Undone in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Same key that newInstance wrote.
        type = getArguments().getString(TYPE);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(ListFragment.newInstance("0", type), "首页");
        viewPagerAdapter.addFragment(ListFragment.newInstance("1", type), "专栏");
        viewPagerAdapter.addFragment(ListFragment.newInstance("2", type), "动态");
        viewpager.setAdapter(viewPagerAdapter);
        tab.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        // A limit of 1 keeps the pages beside the current one alive: with page 0 showing, page 1
        // is kept and page 2 is built when the user reaches page 1.
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * "切换" (a category tab tapped in NewsFragment) returns every category to its home feed;
     * "更多专栏" opens the column list of the category on screen.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "切换":
                // There is no visibility check here, so every registered TypeFragment goes back to
                // page 0, including the ones off screen.
                viewpager.setCurrentItem(0);
                break;
            case "更多专栏":
                // Only the fragment whose user-visible hint is set moves, so the other categories
                // keep their current sub-tab.
                if (getUserVisibleHint()) {
                    viewpager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in initListener, so no events reach a fragment whose viewpager
        // belongs to a destroyed view.
        EventBus.getDefault().unregister(this);
    }
}
