/*
 * Robolectric tests cover the tabbed screens behind the favourites, comments and guesses tiles,
 * and the list fragments they host. The @Before method seeds an article, column, video, short
 * video and bet with user 1's favourites and comments, then logs in user 1 before every test.
 * Tests take rows from a tab page, click through to the detail screen and check the id extra, and
 * delete a comment through its dialog. Later tests cover lists that are offline or failing,
 * screens left before a reply arrives, and a guess response without its array.
 */
package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyRemindGuessActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyTabListActivity;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoPlayActivity;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.elmevan.wjw.prophetesports.fragment.collect.CollectListFragment;
import com.elmevan.wjw.prophetesports.fragment.comment.CommentListFragment;
import com.elmevan.wjw.prophetesports.fragment.guess.GuessListFragment;
import com.elmevan.wjw.prophetesports.fragment.remind.RemindListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The tabbed screens the profile tab opens: favourites, comments and guesses. */
public class MyTabsTest extends MyTestBase {

    /** An article, a column, a video and a short video, with user 1's favourites and comments on them. */
    @Before
    public void content() {
        // The time is one hour before Store.now(), which the lists render as 1小时前.
        String hourAgo = String.valueOf(Store.now() - 3600);
        // Seeding happens only while t-a1 is absent, so a store that already holds these rows is
        // not given duplicates.
        if (server.store.find("articles", "id", "t-a1") == null) {
            seed("articles", "id", "t-a1", "type", "1", "title", "春季赛前瞻", "fenmian", "/images/a.png", "user_id", "2",
                    "addtime", hourAgo, "zlid", "t-z1", "cknum", "12");
            seed("columns", "id", "t-z1", "type", "1", "title", "赛事观察", "img", "/images/z.png", "miaoshu", "每周复盘",
                    "user_id", "2", "bqlist", Arrays.asList("LPL", "复盘"), "addtime", hourAgo);
            seed("videos", "id", "t-v1", "type", "1", "cat_id", "1", "title", "决赛集锦", "bgimg", "/images/v.png",
                    "duration", "03:20", "cknum", "99", "addtime", hourAgo);
            seed("short_videos", "id", "t-s1", "type", "1", "user_id", "2", "title", "五杀瞬间", "image", "/images/s.png",
                    "addtime", hourAgo);
            // The guess t-g1 on match 108, with user 1's 30-coin bet on it, gives the guess row
            // its 投注30平台币 text and makes the row open match 108.
            seed("gaming", "id", "t-g1", "s_id", "108", "title", "AG超玩会 胜", "odds", "1.80");
            seed("bets", "id", "t-b1", "user_id", "1", "s_id", "108", "g_id", "t-g1", "price", "30", "addtime", hourAgo);
            seed("article_favourites", "user_id", "1", "article_id", "t-a1");
            seed("column_subscriptions", "user_id", "1", "zlid", "t-z1");
            seed("videogame_favourites", "user_id", "1", "v_id", "t-v1");
            seed("video_favourites", "user_id", "1", "video_id", "t-s1");
            // This like, the favourite above and the comment t-c4 below give the short-video
            // favourite its counts of 1 each.
            seed("video_likes", "user_id", "1", "video_id", "t-s1");
            seed("article_comments", "id", "t-c1", "user_id", "1", "article_id", "t-a1", "pid", "", "content", "分析到位",
                    "images", Arrays.asList(), "add_time", hourAgo);
            // t-c2 is user 2's reply to t-c1 through pid, so deleting t-c1 must also remove this
            // reply.
            seed("article_comments", "id", "t-c2", "user_id", "2", "article_id", "t-a1", "pid", "t-c1", "content", "同意",
                    "images", Arrays.asList(), "add_time", hourAgo);
            seed("videogame_comments", "id", "t-c3", "user_id", "1", "v_id", "t-v1", "pid", "", "content", "精彩",
                    "images", Arrays.asList(), "add_time", hourAgo);
            seed("video_comments", "id", "t-c4", "user_id", "1", "video_id", "t-s1", "pid", "", "content", "太强了",
                    "images", Arrays.asList(), "add_time", hourAgo);
        }
        logIn("13800000001");
    }

    /** The screen the profile tab's tile opens. */
    static <T extends Activity> T screen(int tile, Class<T> screen) {
        MyFragment tab = tab();
        return open(tab.getActivity(), tab.getView().findViewById(tile), screen);
    }

    @Test
    public void myFavouritesInFourTabsOpenTheirItem() {
        MyTabListActivity favourites = screen(R.id.my_collect, MyTabListActivity.class);
        assertEquals("我的收藏", text(favourites, R.id.title));

        // The page index picks the tab: 0 articles, 1 columns, 2 videos, 3 short videos.
        View article = row(page(favourites, 0), 0);
        assertEquals("春季赛前瞻", text(article, R.id.tv_title));
        assertEquals("12", text(article, R.id.tv_see));
        assertEquals("1小时前", text(article, R.id.tv_time));
        click(article);
        assertEquals("t-a1", started(favourites, NewsDetailActivity.class).getStringExtra("artid"));

        View column = row(page(favourites, 1), 0);
        assertEquals("赛事观察", text(column, R.id.tv_title));
        // The column's count of 1 comes from user 1's single subscription.
        assertEquals("1", text(column, R.id.tv_colect));
        click(column);
        assertEquals("t-z1", started(favourites, ColumnActivity.class).getStringExtra("zlid"));

        View video = row(page(favourites, 2), 0);
        assertEquals("决赛集锦", text(video, R.id.tv_title));
        assertEquals("03:20", text(video, R.id.tv_time));
        click(video);
        assertEquals("t-v1", started(favourites, VedioDetailActivity.class).getStringExtra("id"));

        View clip = row(page(favourites, 3), 0);
        assertEquals("五杀瞬间", text(clip, R.id.tv_title));
        assertEquals("1", text(clip, R.id.tv_comment));
        assertEquals("1", text(clip, R.id.tv_zan));
        assertEquals("1", text(clip, R.id.tv_collect));
        click(clip);
        assertEquals("t-s1", started(favourites, VideoPlayActivity.class).getStringExtra("v_id"));
    }

    @Test
    public void myCommentsInThreeTabsAndDeletingOne() {
        MyTabListActivity comments = screen(R.id.ll_comment, MyTabListActivity.class);
        assertEquals("我的评论", text(comments, R.id.title));

        RecyclerView articles = page(comments, 0);
        View comment = row(articles, 0);
        // The count is taken before the delete, so the check is the drop by one and not a fixed
        // total.
        int before = articles.getAdapter().getItemCount();
        assertEquals("电竞老王", text(comment, R.id.tv_title));
        assertEquals("分析到位", text(comment, R.id.title));
        assertEquals("春季赛前瞻", text(comment, R.id.message));
        click(comment);
        assertEquals("t-a1", started(comments, NewsDetailActivity.class).getStringExtra("artid"));
        click(comment, R.id.tv_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor(() -> articles.getAdapter().getItemCount() == before - 1);
        // The parent comment and its reply are both gone from the store.
        assertNull(server.store.find("article_comments", "id", "t-c1"));
        assertNull(server.store.find("article_comments", "id", "t-c2"));

        View video = row(page(comments, 1), 0);
        assertEquals("决赛集锦", text(video, R.id.message));
        click(video);
        assertEquals("t-v1", started(comments, VedioDetailActivity.class).getStringExtra("id"));

        View clip = row(page(comments, 2), 0);
        assertEquals("五杀瞬间", text(clip, R.id.message));
        click(clip);
        assertEquals("t-s1", started(comments, VideoPlayActivity.class).getStringExtra("v_id"));
    }

    @Test
    public void myGuessesOneTabPerGame() {
        MyRemindGuessActivity guesses = screen(R.id.my_guess, MyRemindGuessActivity.class);
        // The tabs are built after the screen loads, so the test waits for four of them. The bet
        // on match 108 is on page 1 and page 3 has none.
        waitFor(() -> ((ViewGroup) guesses.findViewById(R.id.tablayout)).getChildCount() == 4);
        View guess = row(page(guesses, 1), 0);
        assertEquals("AG超玩会 胜", text(guess, R.id.guess));
        assertEquals("AG超玩会", text(guess, R.id.name1));
        assertEquals("2:0", text(guess, R.id.win));
        assertEquals("投注30平台币", text(guess, R.id.result));
        click(guess);
        assertEquals("108", started(guesses, GameDetailActivity.class).getStringExtra("id"));
        RecyclerView pubg = page(guesses, 3);
        // The empty view appears only after page 3's reply, so the test waits for it before
        // checking that the adapter holds no rows.
        waitFor(() -> fragment(guesses, 3).getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, pubg.getAdapter().getItemCount());
    }

    @Test
    public void offlineOrFailedTheListsKeepTheirPage() {
        String hourAgo = String.valueOf(Store.now() - 3600);
        // Each table gets 2n+1 rows for user 3 for a page size of n, so every list has a third
        // page.
        for (int i = 0; i <= 2 * Store.PAGE_SIZE; i++) {
            seed("article_favourites", "user_id", "3", "article_id", "t-a1");
            seed("article_comments", "id", "t-o" + i, "user_id", "3", "article_id", "t-a1", "pid", "", "content", "第" + i + "条",
                    "images", Arrays.asList(), "add_time", hourAgo);
            seed("bets", "id", "t-o" + i, "user_id", "3", "s_id", "108", "g_id", "t-g1", "price", "10", "addtime", hourAgo);
            seed("reminders", "user_id", "3", "s_id", "108", "type", "2");
        }
        logIn("13800000003");
        // The fragments are built directly with their type argument, and offline mode is set again
        // before each one is checked.
        Fragment[] lists = {CollectListFragment.newInstance("0"), CommentListFragment.newInstance("0"),
                GuessListFragment.newInstance("2"), RemindListFragment.newInstance("2")};
        for (Fragment list : lists) {
            online(false);
            pagesAfterOffline(show(list).getView());
        }
        // With the server out of reach a load-more fails, and the next one asks for the same page.
        for (Fragment list : new Fragment[]{lists[2], lists[3]}) {
            SmartRefreshLayout refresh = list.getView().findViewById(R.id.refresh_view);
            RecyclerView rows = list.getView().findViewById(R.id.recyclerview);
            int shown = rows.getAdapter().getItemCount();
            waitFor(() -> unreachable(refresh::autoLoadmore));
            waitFor(refresh::autoLoadmore);
            // The count must rise above what was shown before the failure, proving that the
            // retried load added rows.
            waitFor(() -> rows.getAdapter().getItemCount() > shown);
        }
    }

    @Test
    public void leftBeforeTheAnswerTheTabAndListsShowNothingOfIt() {
        MyFragment tab = tab();
        // Waiting for the name ensures the tab has finished its own load before anything is left.
        waitFor(() -> text(tab.getView(), R.id.tv_name).equals("电竞老王"));
        beforeTheAnswer(() -> {
            click(tab.getView(), R.id.tv_sign);
            // Both the tab already on screen and a new MyFragment are left, along with one
            // fragment of each list. The toast check after the block requires that none of them
            // reports anything.
            for (Fragment screen : new Fragment[]{tab, show(new MyFragment()), show(CollectListFragment.newInstance("0")),
                    show(CommentListFragment.newInstance("0")), show(GuessListFragment.newInstance("2")),
                    show(RemindListFragment.newInstance("2"))}) {
                leave(screen);
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuessPageWithoutItsArrayShowsTheEmptyList() throws Exception {
        // A separate server is started from the stub data, and its user_touzhu route answers
        // success with null data. It takes a free port through start(0), and BASE_URL points at it
        // only until the finally block restores the URL and stops the server.
        BackendServer bare = new BackendServer(Store.load("stubs/server/data"));
        bare.route("/api/Users/user_touzhu", request -> BackendServer.ok("获取成功", null));
        String url = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:" + bare.start(0);
        try {
            View list = show(GuessListFragment.newInstance("2")).getView();
            // With no array in the reply, the list hides its RecyclerView.
            waitFor(() -> list.findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        } finally {
            Constant.BASE_URL = url;
            bare.stop();
        }
    }
}
