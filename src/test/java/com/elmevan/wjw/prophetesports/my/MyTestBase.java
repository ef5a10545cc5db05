package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The profile tab hosted in an activity, and taps through the screens it opens. */
public abstract class MyTestBase extends AppTestBase {

    private static final List<ActivityController<?>> built = new ArrayList<>();

    /** Builds and shows the screen; it is destroyed after the test, so it hears no later events. */
    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        built.add(controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (int i = built.size() - 1; i >= 0; i--) {
            if (!built.get(i).get().isDestroyed()) {
                built.get(i).pause().stop().destroy();
            }
        }
        built.clear();
    }

    /** The profile tab, as the main screen shows it. */
    static MyFragment tab() {
        FragmentActivity host = build(FragmentActivity.class, null);
        MyFragment fragment = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
