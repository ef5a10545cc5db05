// Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry here): a scrollable
// row of TextViews, one per page of the ViewPager given to setViewPager (titles from the adapter's
// getPageTitle, rebuilt when the adapter reports a change). A tap on another tab switches the
// pager and calls onTabSelect; a tap on the current one calls onTabReselect. Swiping the pager
// moves the selection.
package com.flyco.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_TEXT = 0xFF0FCEB5;
    private static final int NORMAL_TEXT = 0xFF666666;

    private final LinearLayout strip;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private OnTabSelectListener listener;
    private int currentTab;

    /**
     * Rebuilds every tab whenever the adapter reports a change. The library's SlidingTabLayout
     * registers no adapter observer, so there the tabs change only when app code calls the
     * layout's own notifyDataSetChanged.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per page of the pager's adapter, which must already be set. */
    public void setViewPager(ViewPager pager) {
        if (pager == null || pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        viewPager = pager;
        adapter = pager.getAdapter();
        adapter.registerDataSetObserver(observer);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == null) return;
                currentTab = position;
                updateTabs();
            }
        });
        buildTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void buildTabs() {
        strip.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void onTabClicked(int index) {
        if (index == currentTab) {
            if (listener != null) listener.onTabReselect(index);
            return;
        }
        currentTab = index;
        viewPager.setCurrentItem(index);
        updateTabs();
        if (listener != null) listener.onTabSelect(index);
    }

    private void updateTabs() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? SELECTED_TEXT : NORMAL_TEXT);
        }
    }
}
