/*
 * Tests the game tab by hosting GameFragment in a bare FragmentActivity and walking its nested
 * pagers. There is one page per game, and each has three sub-pages filled from the server. Helpers
 * search the view tree by exact text, climb to list rows, and open match screens from the intent a
 * row tap starts, keeping each controller and activity. Tests check rows, icons by the resource
 * they were made from, toasts, and server records such as reminders and bets. After each test,
 * every fragment and screen that was opened is unregistered from the bus, and so is the test
 * itself.
 */
package com.elmevan.wjw.prophetesports.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetail4Activity;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.game.GameFragment;
import com.elmevan.wjw.prophetesports.fragment.popup.GuessDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The game tab and the match screens it opens, against the backend stand-in. */
public class GameTest extends AppTestBase {

    /**
     * The activity holding the game tab. It is null in tests that never open it, which unsubscribe
     * checks.
     */
    private FragmentActivity host;
    private GameFragment games;
    /**
     * Objects that may have registered on the bus: detail screens as they open and, after the
     * test, every fragment found under host.
     */
    private final List<Object> opened = new ArrayList<>();
    /**
     * Controllers of the opened detail screens, kept so a test can drive them through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> details = new ArrayList<>();
    /**
     * Messages the test receives while it is registered on the bus, which only the guessing test
     * does.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event.getMessage());
    }

    /** Screens left open must not react to other tests' events. */
    @After
    public void unsubscribe() {
        // JUnit runs this before the base class's @After, so these objects are off the bus before
        // the remaining requests are answered.
        if (host != null) {
            collect(host.getSupportFragmentManager());
        }
        // The test object is added as well, since the guessing test registers itself.
        opened.add(this);
        for (Object o : opened) {
            // Objects that never registered are skipped.
            if (EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
    }

    private void collect(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            opened.add(fragment);
            // Descends only into fragments that still have a host, so that nested pages and shown
            // dialogs are gathered from their child managers as well.
            if (fragment.getHost() != null) {
                collect(fragment.getChildFragmentManager());
            }
        }
    }

    // ---- helpers: find by text, tap, pages

    static void all(View view, List<View> out) {
        // Preorder walk: the view itself first, then each child's subtree in child order, so
        // earlier siblings come first.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<TextView> texts(View root, String text) {
        List<View> views = new ArrayList<>();
        all(root, views);
        List<TextView> out = new ArrayList<>();
        for (View view : views) {
            // Matches the whole text exactly, so "EDG" does not match a view that shows "EDG 胜".
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                out.add((TextView) view);
            }
        }
        return out;
    }

    static TextView find(View root, String text) {
        List<TextView> found = texts(root, text);
        // Returns the first match in tree order, or null when there is none, which tests use to
        // assert that a text is absent.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View view) {
        // Stops at the nearest RecyclerView ancestor, so for a view inside a nested list it
        // returns the inner row. The view must lie inside some RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of the first match that team plays as the first team. */
    static View matchRow(View list, String team) {
        for (TextView name : texts(list, team)) {
            // Only name1 counts, so a match that lists the team second is passed over. When
            // several rows match, the first in tree order wins.
            if (name.getId() == R.id.name1) {
                return row(name);
            }
        }
        return null;
    }

    static int icon(View row) {
        // Robolectric's shadow records which resource the drawable was loaded from, so icons are
        // compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.remind)).getDrawable()).getCreatedFromResId();
    }

    static int icon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.right_img)).getDrawable()).getCreatedFromResId();
    }

    static Fragment page(Fragment parent, int i) {
        // Serves both levels: the game fragment's pager of games and each game page's pager of
        // sub-tabs.
        ViewPager pager = parent.getView().findViewById(R.id.viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private void openGames() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        games = new GameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, games).commitNow();
        // The last game name appearing means the game list has come back from the server.
        waitFor(() -> find(games.getView(), "绝地求生") != null);
    }

    /** Taps game tab `name`, then its sub-tab `sub`, and waits for that list to show `shown`. */
    private View list(int game, String name, int sub, String shown) {
        // game must be the position of the tab named name, because the page is then looked up by
        // that index.
        click(find(games.getView().findViewById(R.id.tab), name));
        waitFor(() -> page(games, game).getView() != null);
        Fragment type = page(games, game);
        // sub indexes the labels 赛程, 赛事, 排名 in that order. For example, list(0, "英雄联盟", 2, "EDG")
        // opens the first game's 排名 page and waits for EDG.
        click(find(type.getView().findViewById(R.id.tl_9), new String[]{"赛程", "赛事", "排名"}[sub]));
        // Both the page's view and the expected text are polled, since the page is built lazily
        // and its list comes from a request.
        waitFor(() -> page(type, sub).getView() != null && find(page(type, sub).getView(), shown) != null);
        return page(type, sub).getView();
    }

    private static void pullDown(View list, String shown) {
        // The assert fails if autoRefresh reports that no refresh started, as when an earlier pull
        // never ended.
        assertTrue(((SmartRefreshLayout) list.findViewById(R.id.refresh_view)).autoRefresh());
        waitFor(() -> find(list, shown) != null);
    }

    private <T extends Activity> T openDetail(Class<T> screen, View row, String id) {
        click(row);
        // Under Robolectric the row tap only records the started intent, so the screen is then
        // built from that intent here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Kept for countdownsStopWhenTheDetailCloses, which destroys every opened detail.
        details.add(controller);
        T detail = controller.get();
        opened.add(detail);
        // A non-empty title shows that the detail request has been answered.
        waitFor(() -> ((TextView) detail.findViewById(R.id.title)).getText().length() > 0);
        return detail;
    }

    private static GuessDialogFragment guessDialog(FragmentActivity detail) {
        // Returns the first GuessDialogFragment in the screen's manager, or null once the dialog
        // is gone.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuessDialogFragment) {
                return (GuessDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Rebinding a row must not add its nested list another divider. */
    private static void oneDividerEach(View list) {
        List<View> views = new ArrayList<>();
        all(list, views);
        // Every RecyclerView in the tree counts, outer and nested alike.
        for (View view : views) {
            if (view instanceof RecyclerView) {
                assertTrue(((RecyclerView) view).getItemDecorationCount() <= 1);
            }
        }
    }

    private int groups(View list) {
        // Counts only the items of the outer list, not the rows nested inside them.
        return ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    // ---- jobs

    @Test
    public void gamesAreTabsEachWithScheduleEventsAndRanking() {
        openGames();
        for (String name : new String[]{"英雄联盟", "王者荣耀", "DOTA2", "绝地求生"}) {
            assertNotNull(find(games.getView().findViewById(R.id.tab), name));
        }
        // The sub-tabs are read from the first game's page only.
        View strip = page(games, 0).getView().findViewById(R.id.tl_9);
        for (String sub : new String[]{"赛程", "赛事", "排名"}) {
            assertNotNull(find(strip, sub));
        }
    }

    @Test
    public void tappingAGameTabReturnsToItsFirstSubTab() {
        openGames();
        list(0, "英雄联盟", 2, "EDG");
        ViewPager subTabs = page(games, 0).getView().findViewById(R.id.viewpager);
        assertEquals(2, subTabs.getCurrentItem());
        click(find(games.getView().findViewById(R.id.tab), "英雄联盟"));
        // Tapping the already selected game tab again must send its sub pager back to the first
        // page.
        assertEquals(0, subTabs.getCurrentItem());
    }

    @Test
    public void scheduleFromTodayOnThenEarlierDaysOnPullDown() {
        openGames();
        View list = list(0, "英雄联盟", 0, "进行中");
        // Three groups show before the pull, and six after it, so the pull adds three earlier
        // groups.
        assertEquals(3, groups(list));
        assertNull(find(list, "已结束"));
        assertNotNull(find(list, "LPL春季赛"));
        pullDown(list, "已结束");
        assertEquals(6, groups(list));
        // After the pull, the first row with EDG as first team is an ended match, showing its
        // score.
        assertEquals("2-1", ((TextView) matchRow(list, "EDG").findViewById(R.id.vs)).getText().toString());
        // nothing earlier: the rows stay, and the pull ends, so another can start
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_view);
        assertTrue(refresh.autoRefresh());
        // waitFor keeps calling autoRefresh until one starts, which is possible only once the
        // previous pull has ended.
        waitFor(refresh::autoRefresh);
        assertEquals(6, groups(list));
    }

    @Test
    public void battleRoyaleScheduleShowsRoundsAndTheTopThreeOfEarlierRounds() {
        openGames();
        View list = list(3, "绝地求生", 0, "第4轮");
        // The first load holds 第4轮 and 第6轮 but not 第3轮; the pull brings in the earlier rounds.
        assertNotNull(find(list, "第6轮"));
        assertNull(find(list, "第3轮"));
        pullDown(list, "第3轮");
        View ended = row(find(list, "第2轮"));
        assertEquals("Tian Ba", ((TextView) ended.findViewById(R.id.name1)).getText().toString());
        assertEquals("4AM", ((TextView) ended.findViewById(R.id.name3)).getText().toString());
        // An ended round shows its top three teams and hides the reminder button.
        assertEquals(View.VISIBLE, ended.findViewById(R.id.ll_team).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.remind).getVisibility());
    }

    @Test
    public void eventsShowTheirStateAndEarlierOnesOnPullDown() {
        openGames();
        View list = list(0, "英雄联盟", 1, "MSI季中赛");
        // The status of MSI季中赛 is empty, unlike those of the running and ended events checked
        // after the pull.
        assertEquals("", ((TextView) row(find(list, "MSI季中赛")).findViewById(R.id.status)).getText().toString());
        pullDown(list, "德玛西亚杯");
        // The pull rebinds rows, which is when a nested list could gain a second divider.
        oneDividerEach(list);
        assertEquals("进行中", ((TextView) row(find(list, "LPL春季赛")).findViewById(R.id.status)).getText().toString());
        assertEquals("已结束", ((TextView) row(find(list, "德玛西亚杯")).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void rankingsOfEachRankedEvent() {
        openGames();
        View list = list(0, "英雄联盟", 2, "EDG");
        View first = row(find(list, "EDG"));
        assertEquals("1", ((TextView) first.findViewById(R.id.ps)).getText().toString());
        assertEquals("12", ((TextView) first.findViewById(R.id.count)).getText().toString());
        assertEquals("4/1", ((TextView) first.findViewById(R.id.win)).getText().toString());
        // tl_4 holds the ranked events. Choosing another one replaces the table, whose first row
        // is then IG, out of three rows.
        click(find(list.findViewById(R.id.tl_4), "德玛西亚杯"));
        waitFor(() -> find(list, "EDG") == null);
        assertEquals("1", ((TextView) row(find(list, "IG")).findViewById(R.id.ps)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void reminderFromTheListIsRefusedLoggedOutAndTogglesLoggedIn() {
        openGames();
        View list = list(0, "英雄联盟", 0, "RNG");
        // Logged out, the tap only brings the login toast, and the icon stays saishi_tixing.
        click(matchRow(list, "RNG").findViewById(R.id.remind));
        waitForToast("请先登录");
        assertEquals(R.mipmap.saishi_tixing, icon(matchRow(list, "RNG")));
        logIn("13800000001");
        click(matchRow(list, "RNG").findViewById(R.id.remind));
        waitForToast("提醒成功");
        // The row is looked up afresh each time, since the list may rebind it after the change.
        waitFor(() -> icon(matchRow(list, "RNG")) == R.mipmap.saishi_tixin);
        // The server now holds a reminder for user 1 and match 104. Tapping again removes it,
        // which leaves the shared store as it was found.
        assertNotNull(server.store.userRow("reminders", "1", "s_id", "104"));
        click(matchRow(list, "RNG").findViewById(R.id.remind));
        waitForToast("已取消提醒");
        waitFor(() -> icon(matchRow(list, "RNG")) == R.mipmap.saishi_tixing);
        assertNull(server.store.find("reminders", "s_id", "104"));
    }

    @Test
    public void battleRoyaleReminderFromTheList() {
        logIn("13800000003");
        openGames();
        View list = list(3, "绝地求生", 0, "第7轮");
        click(row(find(list, "第7轮")).findViewById(R.id.remind));
        waitForToast("提醒成功");
        waitFor(() -> icon(row(find(list, "第7轮"))) == R.mipmap.saishi_tixin);
        assertNotNull(server.store.userRow("reminders", "3", "s_id", "127"));
        // Clears the reminders so the one stored here does not carry into later tests in the
        // class.
        server.store.table("reminders").clear();
    }

    @Test
    public void reminderFromTheDetailNeedsLoginAndUpdatesTheList() {
        openGames();
        View list = list(0, "英雄联盟", 0, "IG");
        GameDetailActivity detail = openDetail(GameDetailActivity.class, matchRow(list, "IG"), "106");
        // Logged out, the detail's reminder button opens the login screen instead of showing a
        // toast.
        click(detail.findViewById(R.id.right_img));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000002");
        click(detail.findViewById(R.id.right_img));
        waitForToast("提醒成功");
        assertEquals(R.mipmap.saishi_tixin, icon(detail));
        // The change made on the detail reaches the list row behind it, without the test reloading
        // the list.
        waitFor(() -> icon(matchRow(list, "IG")) == R.mipmap.saishi_tixin);
        click(detail.findViewById(R.id.right_img));
        waitForToast("已取消提醒");
        // On the detail the unset icon is notic_white, not the list's saishi_tixing.
        assertEquals(R.mipmap.notic_white, icon(detail));
        assertNull(server.store.find("reminders", "s_id", "106"));
    }

    @Test
    public void headToHeadDetailUpcomingLiveAndEnded() {
        openGames();
        View list = list(0, "英雄联盟", 0, "IG");
        GameDetailActivity upcoming = openDetail(GameDetailActivity.class, matchRow(list, "IG"), "106");
        assertEquals("VS", ((TextView) upcoming.findViewById(R.id.vs)).getText().toString());
        assertTrue(((TextView) upcoming.findViewById(R.id.status)).getText().toString().endsWith(" BO3"));
        // The countdown ticks, so its text is polled until it matches a day count followed by a
        // two-digit hh:mm:ss time.
        waitFor(() -> ((TextView) upcoming.findViewById(R.id.d_time)).getText().toString().matches("\\d+天 \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.ll_guess).getVisibility());

        // EDG's row in today's list is match 105, which is live.
        GameDetailActivity live = openDetail(GameDetailActivity.class, matchRow(list, "EDG"), "105");
        assertEquals("1:0", ((TextView) live.findViewById(R.id.vs)).getText().toString());
        assertEquals("BO3 进行中", ((TextView) live.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.playing).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_guess).getVisibility());

        pullDown(list, "已结束");
        // After the pull, the first EDG row is the ended match 101.
        GameDetailActivity ended = openDetail(GameDetailActivity.class, matchRow(list, "EDG"), "101");
        assertEquals("2:1", ((TextView) ended.findViewById(R.id.vs)).getText().toString());
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.status)).getText().toString());
        // An ended match has no reminder button.
        assertEquals(View.GONE, ended.findViewById(R.id.right_img).getVisibility());
    }

    @Test
    public void battleRoyaleDetailShowsTheTopThreeWhenEndedAndItsLink() {
        openGames();
        View list = list(3, "绝地求生", 0, "第4轮");
        GameDetail4Activity live = openDetail(GameDetail4Activity.class, row(find(list, "第4轮")), "124");
        // Round 124 shows the douyu button and hides the huya one.
        assertEquals(View.VISIBLE, live.findViewById(R.id.douyu).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.huya).getVisibility());
        click(live.findViewById(R.id.douyu));
        // The tap starts an ACTION_VIEW intent whose address ends with the match id.
        Intent link = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.douyu.com/124", link.getDataString());

        pullDown(list, "第2轮");
        GameDetail4Activity ended = openDetail(GameDetail4Activity.class, row(find(list, "第2轮")), "122");
        // The status joins the state and the team mode with a space.
        assertEquals("已结束 四排", ((TextView) ended.findViewById(R.id.status)).getText().toString());
        assertEquals("Tian Ba", ((TextView) ended.findViewById(R.id.name1)).getText().toString());
        assertEquals("NH", ((TextView) ended.findViewById(R.id.name2)).getText().toString());
        assertEquals("4AM", ((TextView) ended.findViewById(R.id.name3)).getText().toString());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.ll_team).getVisibility());
    }

    @Test
    public void supportingATeamShowsTheNewShareAndOnlyOnce() {
        logIn("13800000001");
        openGames();
        View list = list(0, "英雄联盟", 0, "IG");
        GameDetailActivity detail = openDetail(GameDetailActivity.class, matchRow(list, "IG"), "106");
        TextView win = detail.findViewById(R.id.win);
        // Both sides show 50% before the tap. One more vote for this side gives 67% and 33%, which
        // fits one vote each becoming two votes against one.
        assertEquals("支持（50%）", win.getText().toString());
        click(win);
        waitFor(() -> win.getText().toString().equals("已支持（67%）"));
        assertEquals("支持（33%）", ((TextView) detail.findViewById(R.id.support)).getText().toString());
        click(detail.findViewById(R.id.support));
        // A second vote, even for the other side, is refused and the shares stay as they were.
        waitForToast("您已支持过");
        assertEquals("已支持（67%）", win.getText().toString());
    }

    @Test
    public void guessingTakesPointsAndRefusesNoOptionNoStakeAndTooMany() {
        logIn("13800000003");
        // The test registers itself so that on() records the messages the guess posts; unsubscribe
        // takes it off the bus afterwards.
        EventBus.getDefault().register(this);
        openGames();
        View list = list(0, "英雄联盟", 0, "IG");
        GameDetailActivity detail = openDetail(GameDetailActivity.class, matchRow(list, "IG"), "106");
        click(detail.findViewById(R.id.guess));
        // Waits for the dialog and its options from the server. Each option label holds the pick
        // and the odds on two lines.
        waitFor(() -> guessDialog(detail) != null && find(guessDialog(detail).getView(), "FPX 胜\n1.70") != null);
        GuessDialogFragment dialog = guessDialog(detail);
        View view = dialog.getView();
        click(view.findViewById(R.id.submit));
        waitForToast("请选择竞猜选项");
        click(row(find(view, "IG 胜\n2.10")));
        // The chosen option's text turns white, while the others stay dark grey.
        waitFor(() -> find(view, "IG 胜\n2.10").getCurrentTextColor() == 0xffffffff);
        assertEquals(0xff333333, find(view, "FPX 胜\n1.70").getCurrentTextColor());
        click(view.findViewById(R.id.submit));
        waitForToast("请输入投注积分");
        ((EditText) view.findViewById(R.id.price)).setText("41");
        click(view.findViewById(R.id.submit));
        waitForToast("积分不足");
        ((EditText) view.findViewById(R.id.price)).setText("30");
        click(view.findViewById(R.id.submit));
        waitForToast("竞猜成功");
        waitFor(() -> guessDialog(detail) == null);
        // A successful guess closes the dialog and posts "竞猜赛程".
        assertTrue(events.contains("竞猜赛程"));
        JSONObject user = server.store.find("users", "user_id", "3");
        assertEquals("10", user.getString("user_DB"));
        JSONObject bet = server.store.find("bets", "user_id", "3");
        assertEquals("106", bet.getString("s_id"));
        // g_id is the option that was picked, the IG one.
        assertEquals("403", bet.getString("g_id"));
        assertEquals("30", bet.getString("price"));
    }

    @Test
    public void liveLinksOpenInTheBrowser() {
        openGames();
        View list = list(0, "英雄联盟", 0, "EDG");
        GameDetailActivity live = openDetail(GameDetailActivity.class, matchRow(list, "EDG"), "105");
        // The huya button of live match 105 opens its link in the same way.
        click(live.findViewById(R.id.huya));
        Intent link = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.huya.com/105", link.getDataString());
    }

    @Test
    public void leavingBeforeTheAnswerTouchesNoGoneView() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        games = new GameFragment();
        // beforeTheAnswer holds the server's answers while the steps run. The first load therefore
        // comes back after the fragment is detached and must not touch its discarded view, and the
        // test fails if any callback threw.
        beforeTheAnswer(() -> {
            manager.beginTransaction().add(android.R.id.content, games).commitNow();
            manager.beginTransaction().detach(games).commitNow();
        });
        // Reattaching builds a new view, which must load as usual.
        manager.beginTransaction().attach(games).commitNow();
        waitFor(() -> find(games.getView(), "绝地求生") != null);
        View list = list(0, "英雄联盟", 0, "进行中");
        // The same check for a pull: the refresh request is answered only after the fragment has
        // gone.
        beforeTheAnswer(() -> {
            assertTrue(((SmartRefreshLayout) list.findViewById(R.id.refresh_view)).autoRefresh());
            manager.beginTransaction().detach(games).commitNow();
        });
    }

    @Test
    public void countdownsStopWhenTheDetailCloses() {
        openGames();
        View rounds = list(3, "绝地求生", 0, "第7轮");
        GameDetail4Activity round = openDetail(GameDetail4Activity.class, row(find(rounds, "第7轮")), "127");
        View list = list(0, "英雄联盟", 0, "IG");
        GameDetailActivity match = openDetail(GameDetailActivity.class, matchRow(list, "IG"), "106");
        TextView roundTime = round.findViewById(R.id.d_time);
        TextView matchTime = match.findViewById(R.id.d_time);
        // Both countdowns must be running before the screens are closed.
        waitFor(() -> roundTime.getText().toString().contains("天") && matchTime.getText().toString().contains("天"));
        // a reload starts the countdown again, and so may an answer that comes after the close
        beforeTheAnswer(() -> EventBus.getDefault().post(new MessageEvent("TOKEN更新")));
        // The answer to this reload arrives only after every detail screen is destroyed, so a
        // countdown it restarted would keep ticking.
        beforeTheAnswer(() -> {
            EventBus.getDefault().post(new MessageEvent("TOKEN更新"));
            for (ActivityController<?> detail : details) {
                detail.pause().stop().destroy();
            }
        });
        String shown = roundTime.getText() + " " + matchTime.getText();
        // Three seconds of main-looper time pass, enough for a running countdown to change its
        // shown seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, roundTime.getText() + " " + matchTime.getText());
        // The late answers must not show a toast either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
