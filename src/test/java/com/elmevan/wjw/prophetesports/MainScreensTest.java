/*
 * Drives the two launch activities through Robolectric, building each with setup() and then
 * reading its views, its pager adapter or its fragment manager. MainActivity is checked for its
 * four pages, for the category tabs that fill in once the server answers, and for the pause
 * request its tab bar posts on the bus. Main1Activity is checked for its tag-named fragments,
 * which are shown and hidden in place, across recreation and on the My tab when logged out. The
 * base class makes each test start logged out with a fresh default EventBus.
 */
package com.elmevan.wjw.prophetesports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.elmevan.wjw.prophetesports.adapter.MainAdapter;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.elmevan.wjw.prophetesports.fragment.game.GameFragment;
import com.elmevan.wjw.prophetesports.fragment.news.NewsFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VedioFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The two main screens the app starts on. */
public class MainScreensTest extends AppTestBase {

    /**
     * Bus subscriber that keeps, in order, the code of each MessageEvent whose message is "暂停播放"
     * and ignores every other message; tests read the last code to see which page asked.
     */
    public static class Events {
        public final List<String> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("暂停播放".equals(event.getMessage())) {
                codes.add(event.getCode());
            }
        }
    }

    @Test
    public void mainActivityShowsTheFourTabsLoadedFromTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainAdapter pages = (MainAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof NewsFragment && pages.getItem(1) instanceof VedioFragment
                && pages.getItem(2) instanceof GameFragment && pages.getItem(3) instanceof MyFragment);
        // The last page must already be added right after setup, not only once it is scrolled to.
        assertTrue(pages.getItem(3).isAdded());
        XTabLayout categories = main.findViewById(R.id.tab);
        // The category tabs come from a server request, so the count is polled rather than read
        // once; after that, the first tab must carry the first category name.
        waitFor(() -> categories.getTabCount() == 4);
        assertEquals("英雄联盟", ((TextView) tabViews(categories).getChildAt(0)).getText().toString());
    }

    @Test
    public void theTabBarSwitchesPagesAndAsksThePlayerToPause() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup bar = main.findViewById(R.id.tabbar);
            // Child 2 of the bar is its third tab, so the pager must move to item 2 and the latest
            // pause request must carry "2".
            bar.getChildAt(2).performClick();
            assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("2", events.codes.get(events.codes.size() - 1));
        } finally {
            // Unregistered even when an assert fails, so the subscriber does not stay on the bus.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void main1ActivityOpensOnNewsAndKeepsEachTabsFragment() {
        ActivityController<Main1Activity> controller = Robolectric.buildActivity(Main1Activity.class).setup();
        Main1Activity main = controller.get();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("news");
        assertTrue(news.isVisible());
        main.findViewById(R.id.index3).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("game") != null);
        assertTrue(news.isHidden());
        main.findViewById(R.id.index1).performClick();
        waitFor(news::isVisible);
        // The same instance comes back, which shows that switching tabs hides and shows fragments
        // rather than replacing them.
        assertSame(news, main.getSupportFragmentManager().findFragmentByTag("news"));

        // Re-created on the game tab, it opens on news with the game page hidden.
        main.findViewById(R.id.index3).performClick();
        waitFor(news::isHidden);
        // recreate() rebuilds the activity from saved state; the restored game fragment must stay
        // hidden while news is shown again.
        Main1Activity again = controller.recreate().get();
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("news").isVisible());
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("game").isHidden());
    }

    @Test
    public void main1MyTabWhenLoggedOutOpensLoginAndStillShowsTheTab() {
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        main.findViewById(R.id.index4).performClick();
        waitFor(() -> ShadowToast.showedToast("未登录，请先登录"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The My fragment is shown even though the login screen opens on top of it, and news is
        // hidden behind it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("my") != null
                && main.getSupportFragmentManager().findFragmentByTag("my").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("news").isVisible());
    }
}
