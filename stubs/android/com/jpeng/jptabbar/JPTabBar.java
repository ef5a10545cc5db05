// Stand-in for JPTabBar (not served by any registry here): a bottom bar with one tab (icon over
// title) per entry of the host activity's static int[] fields annotated @Titles (string ids),
// @SeleIcons and @NorIcons (drawable ids). A tap asks onInterruptSelect(index); unless that
// returns true, it switches the pager given to setContainer, selects the tab and calls
// onTabSelect(index). A page change of the pager selects the matching tab. No badges and no
// middle button.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JPTabBar extends LinearLayout {

    private int[] titles = new int[0];
    private int[] selectedIcons = new int[0];
    private int[] normalIcons = new int[0];
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF0FCEB5;
    private int selectedIndex;
    private OnTabSelectListener tabListener;
    private BadgeDismissListener dismissListener;
    private ViewPager container;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildTabs();
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        dismissListener = listener;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        updateTabs();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        updateTabs();
    }

    /** The bar has no middle button, so this is always null. */
    public View getMiddleView() {
        return null;
    }

    /** Ties the bar to the pager: taps switch it, and its page changes select the tab. */
    public void setContainer(ViewPager pager) {
        if (getChildCount() == 0) buildTabs();
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (container != null) select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void onTabClicked(int index) {
        if (tabListener != null && tabListener.onInterruptSelect(index)) return;
        if (container != null) container.setCurrentItem(index, false);
        select(index);
        if (tabListener != null) tabListener.onTabSelect(index);
    }

    private void select(int index) {
        selectedIndex = index;
        updateTabs();
    }

    /** Reads the annotated arrays of the activity hosting this bar and makes one tab per title. */
    private void buildTabs() {
        Activity host = findActivity(getContext());
        if (host == null) return;
        for (Class<?> c = host.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int[].class) continue;
                if (f.isAnnotationPresent(Titles.class)) titles = read(f);
                else if (f.isAnnotationPresent(SeleIcons.class)) selectedIcons = read(f);
                else if (f.isAnnotationPresent(NorIcons.class)) normalIcons = read(f);
            }
        }
        removeAllViews();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            int[] icons = selected ? selectedIcons : normalIcons;
            ImageView icon = (ImageView) tab.getChildAt(0);
            if (i < icons.length) icon.setImageResource(icons[i]); else icon.setImageDrawable(null);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectedColor : normalColor);
        }
    }

    private static int[] read(Field f) {
        try {
            f.setAccessible(true);
            int[] value = (int[]) f.get(null);
            return value == null ? new int[0] : value;
        } catch (IllegalAccessException e) {
            return new int[0];
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
