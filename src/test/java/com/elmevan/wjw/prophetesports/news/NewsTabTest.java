/*
 * Hosts NewsFragment alone in a bare FragmentActivity and checks its two levels of paging. The
 * outer pager holds one TypeFragment per category tab. Inside each category, a second pager holds
 * the home feed at position 0, columns at 1 and trends at 2. The helpers find each level by the
 * FragmentPagerAdapter tag and wait until views exist and lists have settled before any assertion.
 * tapRow hands back the intent each tap started. The static page and list helpers are also
 * imported by NewsSearchTest.
 */
package com.elmevan.wjw.prophetesports.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsSearchActivity;
import com.elmevan.wjw.prophetesports.activity.news.PublishActivity;
import com.elmevan.wjw.prophetesports.fragment.home.HomeListFragment;
import com.elmevan.wjw.prophetesports.fragment.news.ListFragment;
import com.elmevan.wjw.prophetesports.fragment.news.NewsFragment;
import com.elmevan.wjw.prophetesports.fragment.news.TypeFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The news tab: categories, each category's home feed, columns and trends, and what they open. */
public class NewsTabTest extends AppTestBase {

    FragmentActivity activity;
    NewsFragment news;

    @Before
    public void openTheNewsTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        news = new NewsFragment();
        // commitNow adds the fragment at once, so its view exists before the wait below begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        // Four tab views in the strip is the sign that the categories have loaded and the outer
        // pager has its pages.
        waitFor(() -> tabs().getChildCount() == 4);
    }

    ViewGroup tabs() {
        // Child 0 of the tab widget is the container whose children are the individual tab views.
        // Tests read labels from those children and click them.
        return (ViewGroup) ((ViewGroup) news.getView().findViewById(R.id.tab)).getChildAt(0);
    }

    /** The category's page; waits until the pager has made it. */
    TypeFragment category(int index) {
        // The category pager lives inside NewsFragment, so its pages are registered with the
        // fragment's child manager, not the activity's.
        FragmentManager fm = news.getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index) != null);
        return (TypeFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** The category's sub-page of the given ListFragment type ("0" home, "1" columns, "2" trends). */
    static View page(TypeFragment category, int type) {
        FragmentManager fm = category.getChildFragmentManager();
        String tag = "android:switcher:" + R.id.type_viewpager + ":" + type;
        // Both the fragment and its view are awaited, because the pager can create the fragment
        // before its view is made.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    static RecyclerView list(View root, int id, int rows) {
        RecyclerView list = root.findViewById(id);
        // The count must equal rows exactly, so a wrong expectation waits until waitFor stops. The
        // last two checks make sure getChildAt returns rows bound to current data rather than a
        // stale layout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0
                && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        return list;
    }

    Intent tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // visible positions can be tapped. getNextStartedActivity takes the intent off the queue,
        // so each tap is read once.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void oneTabPerCategoryAndATapReturnsCategoriesToTheirHomeFeed() {
        assertEquals("英雄联盟", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("绝地求生", ((TextView) tabs().getChildAt(3)).getText().toString());
        ViewPager sub = category(0).getView().findViewById(R.id.type_viewpager);
        // Category 0 is moved to trends first, so the reset checked below is visible.
        sub.setCurrentItem(2);
        tabs().getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) news.getView().findViewById(R.id.viewpager)).getCurrentItem());
        // Tapping another category's tab moves the outer pager and also returns category 0's inner
        // pager to its home feed.
        assertEquals(0, sub.getCurrentItem());
    }

    @Test
    public void homeFeedShowsBannerColumnsMatchesAndArticlesAndRefreshReloadsIt() {
        View home = page(category(0), 0);
        RecyclerView articles = list(home, R.id.recyclerview, 14);
        assertEquals("RNG击败EDG拿下春季赛首胜", text(articles.getChildAt(0), R.id.tv_title));
        assertEquals("3", text(articles.getChildAt(0), R.id.tv_comment));
        assertEquals("1w", text(articles.getChildAt(2), R.id.tv_see));
        // The banner pager's adapter has three pages.
        assertEquals(3, banner(home).getAdapter().getCount());
        // The column strip shows each column's description.
        assertEquals("每周复盘LPL焦点对局，拆解BP与运营思路", text(list(home, R.id.top_recycler, 5).getChildAt(0), R.id.tv_title));
        // The match strip holds seven rows, and its first row shows a finished match.
        RecyclerView matches = list(home, R.id.vs_recycler, 7);
        assertEquals("EDG", text(matches.getChildAt(0), R.id.name1));
        assertEquals("已结束", text(matches.getChildAt(0), R.id.status));

        JSONObject added = new JSONObject();
        added.put("id", "399");
        added.put("type", "1");
        added.put("title", "刚刚发布的快讯");
        // Store.now() gives the new article the current time, so it sorts to the top of the feed
        // after the refresh.
        added.put("addtime", String.valueOf(Store.now()));
        server.store.table("articles").add(added);
        try {
            ((SmartRefreshLayout) home.findViewById(R.id.refresh_view)).autoRefresh();
            // The feed grows from 14 to 15 rows with the new article in row 0, showing the refresh
            // reloaded from the store.
            assertEquals("刚刚发布的快讯", text(list(home, R.id.recyclerview, 15).getChildAt(0), R.id.tv_title));
        } finally {
            // The row is removed even when an assertion fails, so other tests still see 14
            // articles.
            server.store.table("articles").remove(added);
        }
    }

    static ViewPager banner(View home) {
        // The banner's pager is created inside bannerContainer at runtime rather than found by id.
        // It is usable only once it has an adapter and a laid-out page.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerContainer)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    @Test
    public void bannerArticleColumnAndMatchOpenTheirScreens() {
        View home = page(category(0), 0);
        Intent next = tapRow(list(home, R.id.recyclerview, 14), 1);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Feed row 1 opens NewsDetailActivity for article "302". Banner page 0 below opens "301",
        // so the banner and the list are separate sources.
        assertEquals("302", next.getStringExtra("artid"));
        banner(home).getChildAt(0).performClick();
        assertEquals("301", shadowOf(activity).getNextStartedActivity().getStringExtra("artid"));
        next = tapRow(list(home, R.id.top_recycler, 5), 0);
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("zlid"));
        // Match row 0 opens GameDetailActivity with the match id under "id".
        next = tapRow(list(home, R.id.vs_recycler, 7), 0);
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void battleRoyaleHasNoMatchStrip() {
        ViewPager categories = news.getView().findViewById(R.id.viewpager);
        // The outer pager is moved to category 3 first, so category() has a page to wait for.
        categories.setCurrentItem(3);
        View home = page(category(3), 0);
        list(home, R.id.recyclerview, 4);
        // This category's home feed hides the match strip but keeps the column strip.
        assertEquals(View.GONE, home.findViewById(R.id.ll_vs_all).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_cloumn).getVisibility());
    }

    @Test
    public void moreColumnsOpensTheColumnListWhichLoadsMorePages() {
        TypeFragment lol = category(0);
        View home = page(lol, 0);
        list(home, R.id.top_recycler, 5);
        home.findViewById(R.id.more).performClick();
        // "more" switches only this category's inner pager to its columns page. Category 1 stays
        // on its home feed.
        assertEquals(1, ((ViewPager) lol.getView().findViewById(R.id.type_viewpager)).getCurrentItem());
        assertEquals(0, ((ViewPager) category(1).getView().findViewById(R.id.type_viewpager)).getCurrentItem());
        View columns = page(lol, 1);
        RecyclerView rows = list(columns, R.id.recyclerview, 10);
        assertEquals("峡谷观察室", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_colect));
        ((SmartRefreshLayout) columns.findViewById(R.id.refresh_view)).autoLoadmore();
        // Load-more appends a second page, taking the list from 10 to 12 rows. Tapping row 11 then
        // opens column "212".
        list(columns, R.id.recyclerview, 12);
        assertEquals("212", tapRow(rows, 11).getStringExtra("zlid"));
    }

    @Test
    public void trendsOfferPublishWhichKeepsPickedPicturesUntilDeleted() {
        TypeFragment lol = category(0);
        ((ViewPager) lol.getView().findViewById(R.id.type_viewpager)).setCurrentItem(2);
        View trends = page(lol, 2);
        list(trends, R.id.recyclerview, 4);
        trends.findViewById(R.id.publish).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent that the publish button started is used to build PublishActivity, so the
        // screen receives whatever extras trends passed.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, next).setup().get();
        publish.findViewById(R.id.add).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult returns a content URI as the picker's result. The activity is then
        // expected to add exactly one picture row.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        RecyclerView pictures = list(publish.getWindow().getDecorView(), R.id.recyclerview, 1);
        pictures.getChildAt(0).findViewById(R.id.delete).performClick();
        // Tapping delete on the only picture empties the adapter.
        waitFor(() -> pictures.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pagesLeftBeforeTheAnswerLeaveTheirGoneViewsAlone() {
        Fragment[] pages = {new NewsFragment(), ListFragment.newInstance("0", "1"), ListFragment.newInstance("1", "1"),
                HomeListFragment.newInstance("1", "2")};
        FragmentManager fm = activity.getSupportFragmentManager();
        beforeTheAnswer(() -> {
            for (Fragment page : pages) {
                fm.beginTransaction().add(android.R.id.content, page).commitNow();
                // Each page is added and detached at once, so its view is gone before any reply
                // arrives. The test fails only if one of them throws.
                fm.beginTransaction().detach(page).commitNow();
            }
        });
    }

    @Test
    public void searchOpensForTheCategory() {
        category(1).getView().findViewById(R.id.search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
        // The category at index 1 opens the search screen with type "2".
        assertEquals("2", next.getStringExtra("type"));
    }
}
