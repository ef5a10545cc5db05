/*
 * Tests ColumnActivity, opened by its zlid extra, against the server's seeded columns 201 and 202.
 * Offline, it also tests the two fragment lists that show columns. The local open() waits for the
 * title, so each test starts from a loaded header. Paging is driven through the SmartRefreshLayout
 * and checked by the row counts passed to list(): 10 before a load-more and 12 after. Subscribing
 * is checked through the subscriber count text. Failure paths use online() and unreachable() and
 * then require that a later load-more still brings the remaining rows.
 */
package com.elmevan.wjw.prophetesports.news;

import static com.elmevan.wjw.prophetesports.news.NewsTabTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.fragment.home.HomeListFragment;
import com.elmevan.wjw.prophetesports.fragment.news.ListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A column: its header, its paged articles, and subscribing to it; the column lists offline. */
public class ColumnTest extends AppTestBase {

    /**
     * The title stays empty until the column data arrives, so waiting for any text lets later
     * assertions read a filled header.
     */
    ColumnActivity open(String zlid) {
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class, new Intent().putExtra("zlid", zlid)).setup().get();
        TextView title = column.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        return column;
    }

    @Test
    public void columnDetailShowsItsHeaderAndPagesItsArticles() {
        ColumnActivity column = open("201");
        View screen = column.getWindow().getDecorView();
        assertEquals("峡谷观察室", text(screen, R.id.tv_title));
        // Column 201 is seeded with two subscribers.
        assertEquals("2人已订阅", text(screen, R.id.tv_sub_number));
        RecyclerView articles = list(screen, R.id.recyclerview, 10);
        ((SmartRefreshLayout) column.findViewById(R.id.refresh_view)).autoLoadmore();
        list(screen, R.id.recyclerview, 12);
        // Position 11 is the last of 12 rows, beyond the first 10. Its click must send artid 312
        // to NewsDetailActivity.
        articles.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("312", next.getStringExtra("artid"));
    }

    @Test
    public void subscribeAndUnsubscribeOnceLoggedIn() {
        ColumnActivity column = open("202");
        View screen = column.getWindow().getDecorView();
        // Logged out, the subscribe button only starts LoginActivity.
        click(column.findViewById(R.id.tv_sub));
        assertEquals(LoginActivity.class.getName(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000001");
        click(column.findViewById(R.id.tv_sub));
        waitForToast("订阅成功");
        // The count goes 0 to 1 on subscribing and back to 0 on unsubscribing, and the button text
        // flips with it, so each tap toggles exactly once.
        assertEquals("1人已订阅", text(screen, R.id.tv_sub_number));
        assertEquals("已订阅", text(screen, R.id.tv_sub));
        click(column.findViewById(R.id.tv_sub));
        waitForToast("已取消订阅");
        assertEquals("0人已订阅", text(screen, R.id.tv_sub_number));
        assertEquals("订阅", text(screen, R.id.tv_sub));
    }

    @Test
    public void offlineTheColumnsStopLoadingAndLoadMoreGoesOnOnceOnline() {
        ColumnActivity column = open("201");
        SmartRefreshLayout refresh = column.findViewById(R.id.refresh_view);
        // With the network off, refresh and load-more on the open column must each be accepted
        // (true). Each must end, or the next could not start.
        online(false);
        assertTrue(refresh.autoRefresh());
        assertTrue(refresh.autoLoadmore());
        // A second column screen built while offline must not leave its loading dialog showing
        // once its request fails.
        Robolectric.buildActivity(ColumnActivity.class, new Intent().putExtra("zlid", "201")).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both fragment lists get the same offline sequence. A refresh is tried again after the
        // load-more, so an action that never ended would show up as a false return.
        for (Fragment columns : new Fragment[]{ListFragment.newInstance("1", "1"), HomeListFragment.newInstance("1", "2")}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, columns).commitNow();
            SmartRefreshLayout lists = columns.getView().findViewById(R.id.refresh_view);
            assertTrue(lists.autoRefresh());
            assertTrue(lists.autoLoadmore());
            assertTrue(lists.autoRefresh());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back online, the column whose load-more failed must reach 12 rows, so the failed attempt
        // must not have skipped a page.
        online(true);
        assertTrue(refresh.autoLoadmore());
        list(column.getWindow().getDecorView(), R.id.recyclerview, 12);
    }

    @Test
    public void aFailedLoadMoreIsToldAndTheNextAsksForTheSamePage() {
        ColumnActivity column = open("201");
        SmartRefreshLayout refresh = column.findViewById(R.id.refresh_view);
        // The load-more is started through unreachable(), and the test waits for any toast. The
        // next load-more is retried through waitFor until it starts, and must bring the list to 12
        // rows.
        unreachable(refresh::autoLoadmore);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        waitFor(refresh::autoLoadmore);
        list(column.getWindow().getDecorView(), R.id.recyclerview, 12);
    }
}
