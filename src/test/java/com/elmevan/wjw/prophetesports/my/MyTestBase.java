package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The profile tab hosted in an activity, and taps through the screens it opens. */
public abstract class MyTestBase extends AppTestBase {

    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The profile tab, as the main screen shows it. */
    static MyFragment tab() {
        return tab(build(FragmentActivity.class, null));
    }

    static MyFragment tab(FragmentActivity host) {
        return show(host, new MyFragment());
    }

    /** The fragment shown alone in an activity, as a pager shows its page. */
    static <F extends Fragment> F show(F fragment) {
        return show(build(FragmentActivity.class, null), fragment);
    }

    static <F extends Fragment> F show(FragmentActivity host, F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Leaves the fragment's view while the fragment keeps its activity, as a pager does when paging away. */
    static void leave(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
    }

    /**
     * A list opened offline closes its loading dialog, and an offline refresh or load-more ends; back
     * online, a load-more after an offline one brings the second page. The list has more than two
     * pages.
     */
    static void pagesAfterOffline(View list) {
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_view);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(refresh.autoRefresh());
        online(true);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> rows.getAdapter().getItemCount() == Store.PAGE_SIZE);
        online(false);
        waitFor(refresh::autoLoadmore);
        online(true);
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> rows.getAdapter().getItemCount() == 2 * Store.PAGE_SIZE);
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view and builds the screen it starts, which must be of the given class. */
    static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        click(view);
        return build(screen, started(from, screen));
    }

    /** The intent the activity started last, which must open the given class. */
    static Intent started(Activity from, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row at the position once the list has shown it. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the pager's page, after its tab is tapped. */
    static RecyclerView page(FragmentActivity screen, int index) {
        click(((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(index));
        waitFor(() -> fragment(screen, index) != null && fragment(screen, index).getView() != null);
        return fragment(screen, index).getView().findViewById(R.id.recyclerview);
    }

    static Fragment fragment(FragmentActivity screen, int index) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    static JSONObject user(String id) {
        return server.store.find("users", "user_id", id);
    }

    /** Adds a row to a table of the stand-in's state, ahead of the seeded ones. */
    static JSONObject seed(String table, Object... keysAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        server.store.table(table).add(0, row);
        return row;
    }
}
