// Stand-in for XTabLayout (com.androidkun, not served by any registry here): a scrollable strip
// of tab views over a ViewPager. setupWithViewPager makes one tab per page, titled with the
// adapter's getPageTitle, and follows the adapter: a notifyDataSetChanged adds, retitles or
// removes tabs (existing Tab objects and their views are kept). A tap on a tab view selects that
// page, even when app code has put its own click listener on the view; swiping the pager moves
// the selection. Each Tab keeps its view in the private field "mView", which app code reads by
// reflection.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    private static final int SELECTED_TEXT = 0xFF0FCEB5;
    private static final int NORMAL_TEXT = 0xFF666666;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            setAdapter(newAdapter);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the pager's pages as tabs and keeps following the pager and its adapter. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager == null) {
            setAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        pager.addOnAdapterChangeListener(adapterListener);
        setAdapter(pager.getAdapter());
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    private void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populateFromAdapter();
    }

    private void populateFromAdapter() {
        int count = adapter == null ? 0 : adapter.getCount();
        while (tabs.size() > count) {
            tabs.remove(tabs.size() - 1);
            strip.removeViewAt(strip.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            Tab tab;
            if (i < tabs.size()) {
                tab = tabs.get(i);
            } else {
                tab = new Tab(new TabView(getContext(), i));
                tabs.add(tab);
                strip.addView(tab.mView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            CharSequence title = adapter.getPageTitle(i);
            ((TextView) tab.mView).setText(title == null ? "" : title);
        }
        updateSelection(viewPager != null && count > 0 ? viewPager.getCurrentItem() : 0);
    }

    private void selectTab(int position) {
        if (viewPager != null && position != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = (TextView) tabs.get(i).mView;
            view.setSelected(i == position);
            view.setTextColor(i == position ? SELECTED_TEXT : NORMAL_TEXT);
        }
    }

    /** A tab's view: a tap selects its page, then runs any click listener set on it. */
    private class TabView extends TextView {
        private final int position;

        TabView(Context context, int position) {
            super(context);
            this.position = position;
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            selectTab(position);
            return super.performClick();
        }
    }

    public static final class Tab {
        private final View mView;

        Tab(View view) {
            this.mView = view;
        }
    }
}
