/*
 * Serves the fragments of the given list by position, in list order; the list is held, not copied,
 * so it stays shared with the caller.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages: one fragment per tab.
 */
public class MainAdapter extends FragmentPagerAdapter {

    private final List<Fragment> list;

    public MainAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
