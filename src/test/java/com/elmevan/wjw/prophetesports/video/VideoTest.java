/*
 * Drives the video tab, VedioFragment, and the screens it opens: category groups, search and its
 * history, the detail screen with comments, likes and favourites, and the short-video player.
 * Results are checked on screen and, through hasRow, in the rows of the test server's store. Most
 * waits go through until, which advances the main looper by 20 ms before each check, so delayed
 * posts, smooth scrolls and player callbacks can progress. row scrolls a list to a position and
 * waits for its holder. Each test builds its own host activity or screen, and tests that need an
 * account log in first.
 */
package com.elmevan.wjw.prophetesports.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.MainActivity;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.ImageDetailActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoPlayActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoSearchActivity;
import com.elmevan.wjw.prophetesports.adapter.VideoAdapter;
import com.elmevan.wjw.prophetesports.fragment.popup.ListBottomCommentDialogFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VedioFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VideoInputDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The video jobs, from the video tab's VedioFragment through the screens it opens. */
public class VideoTest extends AppTestBase {

    /** Runs the main looper, frames included, until the condition holds. */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // idleFor advances the looper clock and runs tasks that fall due. Without it, work
            // posted with a delay would never run while the condition is polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static RecyclerView.Adapter adapter(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The row at position of the list, once it is laid out. */
    static View row(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        // Scrolling first makes the list lay out the position. An off-screen row would never get a
        // view holder, and the wait would not end.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Asserting the target class first makes a wrong screen fail here, with a clear message,
        // rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, and the assertion turns
        // that into a clear failure.
        assertNotNull(intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        until(() -> manager.getFragments().stream().anyMatch(type::isInstance));
        // The filter keeps only instances of type, so the unchecked cast matches what it returns.
        return (T) manager.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    static VedioFragment videoTab(FragmentActivity activity) {
        VedioFragment fragment = new VedioFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The first category's page. */
    static View category(VedioFragment tab) {
        // Child fragments appear only after the categories load. Index 0 is taken as the first
        // category's page.
        until(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return tab.getChildFragmentManager().getFragments().get(0).getView();
    }

    static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The short-video player, in the container of the page it plays. */
    static IjkVideoView player(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Only the row whose container holds a child has the player attached. This returns null
        // before the player has been placed in any laid-out row.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup container = list.getChildAt(i).findViewById(R.id.container);
            if (container.getChildCount() > 0) {
                return (IjkVideoView) container.getChildAt(0);
            }
        }
        return null;
    }

    static boolean plays(View root, String id) {
        IjkVideoView player = player(root);
        // The expected URL is built from the id. For example, "101" gives Constant.BASE_URL +
        // "/media/video/101.mp4". A player that is paused or holds another URL does not count.
        return player != null && player.isPlaying() && player.getUrl().equals(Constant.BASE_URL + "/media/video/" + id + ".mp4");
    }

    static boolean hasRow(String table, String key, String value, String userId) {
        // Both values are read with getString and compared as strings, so a row matches only when
        // the key and the "user_id" are both equal.
        return server.store.table(table).stream().map(row -> (JSONObject) row)
                .anyMatch(row -> value.equals(row.getString(key)) && userId.equals(row.getString("user_id")));
    }

    /** The video's detail screen, once its details have loaded. */
    static VedioDetailActivity detail(String id) {
        VedioDetailActivity detail = Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // A non-empty play-count text is taken as the sign that the details have arrived.
        until(() -> text(detail.getWindow().getDecorView(), R.id.play).length() > 0);
        return detail;
    }

    static VideoPlayActivity shortVideo(String id) {
        return Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("v_id", id)).setup().get();
    }

    @Test
    public void browseVideosByCategory() {
        FragmentActivity activity = host();
        VedioFragment tab = videoTab(activity);
        // The tab strip is read from the activity, because the fragment's tab widget is added to
        // its content.
        ViewGroup tabs = tabViews(activity.findViewById(R.id.tab));
        until(() -> tabs.getChildCount() == 4);
        assertEquals("王者荣耀", ((TextView) tabs.getChildAt(1)).getText().toString());
        View first = row(category(tab), R.id.recyclerview, 0);
        assertEquals("精彩集锦", text(first, R.id.name));
        // The first group row shows the group's name and its video count.
        assertEquals("12个视频", text(first, R.id.more));
        tabs.getChildAt(1).performClick();
        // After the tap, the second child fragment is the second category's page.
        View second = tab.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("职业联赛", text(row(second, R.id.recyclerview, 0), R.id.name));
    }

    @Test
    public void theVideoTabLeftBeforeItsCategoriesComeTakesNoHarm() {
        FragmentActivity activity = host();
        beforeTheAnswer(() -> {
            VedioFragment tab = videoTab(activity);
            // The fragment is detached at once, before its category request is answered. Like the
            // other such tests, this one fails only by throwing.
            activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        });
    }

    @Test
    public void aGroupShowsItsVideosAndItsLinkListsTheWholeGroup() {
        FragmentActivity activity = host();
        View page = category(videoTab(activity));
        View group = row(page, R.id.recyclerview, 0);
        click(row(group, R.id.recyclerView, 0));
        // Tapping a video inside the group row starts a screen with that video's id.
        assertEquals("1", started(activity).getStringExtra("id"));

        click(group.findViewById(R.id.more));
        // "more" turns the same page into the group's own list, with a header naming the group.
        assertEquals("< 精彩集锦", text(page, R.id.group));
        until(() -> adapter(page, R.id.recyclerview).getItemCount() == 10);
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_view)).autoLoadmore();
        // The group lists ten videos at first, and load-more brings it to twelve, so row 11 opens
        // video "12".
        until(() -> adapter(page, R.id.recyclerview).getItemCount() == 12);
        click(row(page, R.id.recyclerview, 11));
        assertEquals("12", started(activity).getStringExtra("id"));

        click(page.findViewById(R.id.group));
        // Tapping the header goes back to the two group rows and hides the header.
        until(() -> adapter(page, R.id.recyclerview).getItemCount() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.group).getVisibility());
    }

    static void search(VideoSearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.keywords)).setText(keyword);
        ((EditText) search.findViewById(R.id.keywords)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static VideoSearchActivity searchScreen() {
        FragmentActivity activity = host();
        click(category(videoTab(activity)).findViewById(R.id.search));
        Intent intent = started(activity);
        // The first category's search button passes type "1".
        assertEquals("1", intent.getStringExtra("type"));
        return open(VideoSearchActivity.class, intent);
    }

    @Test
    public void searchVideosOfTheCategory() {
        VideoSearchActivity search = searchScreen();
        search(search, "  ");
        // A keyword of spaces alone is refused with a toast rather than searched.
        assertEquals("请输入要搜索的关键字！", ShadowToast.getTextOfLatestToast());
        search(search, "团战");
        until(() -> adapter(search.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals("大龙团战", text(row(search.getWindow().getDecorView(), R.id.recyclerview, 0), R.id.tv_title));
        click(row(search.getWindow().getDecorView(), R.id.recyclerview, 0));
        assertEquals("6", started(search).getStringExtra("id"));
        search(search, "精彩集锦");
        until(() -> adapter(search.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 10);
        ((SmartRefreshLayout) search.findViewById(R.id.refresh_view)).autoLoadmore();
        // A keyword matching twelve videos loads ten, then twelve after load-more.
        until(() -> adapter(search.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 12);
        search(search, "没有这个视频");
        // A keyword with no match shows the empty view.
        until(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchPageMissedOfflineOrOnAnErrorIsFetchedOnTheNextPull() {
        VideoSearchActivity search = searchScreen();
        search(search, "精彩集锦");
        until(() -> adapter(search.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 10);
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh_view);
        online(false);
        // Offline, the refresh and both load-mores each start, which shows none of them is left
        // running after failing.
        assertTrue(refresh.autoRefresh());
        assertTrue(refresh.autoLoadmore());
        assertTrue(refresh.autoLoadmore());
        online(true);
        // The load-more run inside unreachable still starts once back online. It is asserted true
        // like the offline ones.
        assertTrue(unreachable(refresh::autoLoadmore));
        // waitFor retries until a load-more starts.
        waitFor(refresh::autoLoadmore);
        // The list reaches twelve, exactly the second page. Pages that failed earlier therefore
        // did not move the page number on, so the missed page is fetched.
        until(() -> adapter(search.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 12);
    }

    @Test
    public void searchHistoryIsKeptRerunAndCleared() {
        VideoSearchActivity search = searchScreen();
        search(search, "团战");
        search(search, "团");
        // A new search screen shows the two keywords saved by the earlier one, so the history
        // outlives the screen.
        search = searchScreen();
        ListView history = search.findViewById(R.id.recyclerview_history);
        assertEquals(2, history.getAdapter().getCount());
        // The newest keyword is item 0.
        assertEquals("团", history.getAdapter().getItem(0));
        // Clicking item 1 reruns the older keyword. It fills the box and finds two videos.
        history.performItemClick(history, 1, 1);
        VideoSearchActivity screen = search;
        until(() -> adapter(screen.getWindow().getDecorView(), R.id.recyclerview).getItemCount() == 2);
        assertEquals("团战", text(search.getWindow().getDecorView(), R.id.keywords));
        // Rerunning a saved keyword leaves the history at two items, with no duplicate.
        assertEquals(2, history.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.keywords)).setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_layout).getVisibility());
        click(search.findViewById(R.id.btn_clear));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getAdapter().getCount());
        // After the clear, a fresh screen also shows no history, so the clear reached the saved
        // list as well as the adapter.
        assertEquals(0, searchScreen().<ListView>findViewById(R.id.recyclerview_history).getAdapter().getCount());
    }

    @Test
    public void videoDetailShowsThePageCountsAndComments() {
        // The play count is read from the store before the screen opens. The screen must then show
        // one more. For example, a stored count of 5 should appear as 6 plays.
        int plays = server.store.find("videos", "id", "1").getIntValue("cknum");
        VedioDetailActivity detail = detail("1");
        until(() -> "五杀集锦".equals(text(detail.getWindow().getDecorView(), R.id.name)));
        assertEquals((plays + 1) + "次播放", text(detail.getWindow().getDecorView(), R.id.play));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.time).endsWith("发布"));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.comment));
        ViewGroup web = detail.findViewById(R.id.webview);
        // The webview is the first child of the webview container. It loads the play page for the
        // video's id.
        assertEquals(Constant.BASE_URL + "/video/play?id=1", shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());
        View comment = row(detail.getWindow().getDecorView(), R.id.recycler, 0);
        assertEquals("峡谷小李", text(comment, R.id.tv_title));
        // A comment row nests its replies in its own recyclerview, whose first reply is checked
        // here.
        assertEquals("同感，操作细腻", text(row(comment, R.id.recyclerview, 0), R.id.message));

        VedioDetailActivity empty = detail("5");
        // Video "5" has no comments, so the detail screen shows its empty view.
        until(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTheDetailScreenIsNotLeftBehindItsLoadingDialog() {
        online(false);
        Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("id", "1")).setup();
        // Offline, the loading dialog the screen showed must end up not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeAndFavouriteAVideo() {
        VedioDetailActivity detail = detail("3");
        click(detail.findViewById(R.id.zan));
        // With no user, tapping like opens LoginActivity instead of liking.
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
        logIn("13800000001");
        // The screen is rebuilt after logging in so it loads with the user's state.
        detail = detail("3");
        ImageView zan = detail.findViewById(R.id.zan);
        click(zan);
        // The drawable's source resource tells the liked icon from the plain one. Each tap toggles
        // both the icon and the store row for user "1".
        until(() -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.mipmap.appreciate_sel);
        assertTrue(hasRow("videogame_likes", "v_id", "3", "1"));
        click(zan);
        until(() -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.mipmap.appreciate_nor);
        assertFalse(hasRow("videogame_likes", "v_id", "3", "1"));
        click(detail.findViewById(R.id.faver));
        waitForToast("收藏成功");
        assertTrue(hasRow("videogame_favourites", "v_id", "3", "1"));
        ImageView faver = detail("3").findViewById(R.id.faver);
        // A freshly opened screen shows the favourite icon, so the state comes back from the
        // server and not only from the tap.
        until(() -> shadowOf(faver.getDrawable()).getCreatedFromResId() == R.mipmap.news_faver_ser);
    }

    @Test
    public void commentOnAVideoAndReplyToAComment() {
        logIn("13800000001");
        VedioDetailActivity detail = detail("2");
        // Video "2" starts with no comments, so the new one becomes row 0 and the count goes from
        // empty to "1".
        until(() -> detail.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.message));
        View box = shown(detail.getSupportFragmentManager(), VideoInputDialogFragment.class).getView();
        click(box.findViewById(R.id.send));
        // Sending with empty content only shows a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.content)).setText("好看");
        click(box.findViewById(R.id.send));
        waitForToast("评论成功");
        View comment = row(detail.getWindow().getDecorView(), R.id.recycler, 0);
        assertEquals("好看", text(comment, R.id.message));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.comment));

        click(comment);
        until(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoInputDialogFragment));
        View reply = shown(detail.getSupportFragmentManager(), VideoInputDialogFragment.class).getView();
        // Tapping a comment opens the input box again, now hinted as a reply to that comment's
        // author.
        assertEquals("回复 电竞老王", ((EditText) reply.findViewById(R.id.content)).getHint().toString());
        ((EditText) reply.findViewById(R.id.content)).setText("谢谢");
        click(reply.findViewById(R.id.send));
        waitForToast("评论成功");
        until(() -> "2".equals(text(detail.getWindow().getDecorView(), R.id.comment)));
        // The reply is shown under the comment it answers, and the video's comment count reaches
        // 2.
        assertEquals("谢谢", text(row(row(detail.getWindow().getDecorView(), R.id.recycler, 0), R.id.recyclerview, 0), R.id.message));
    }

    @Test
    public void likeACommentAndAReply() {
        logIn("13800000003");
        VedioDetailActivity detail = detail("1");
        View comment = row(detail.getWindow().getDecorView(), R.id.recycler, 0);
        click(comment.findViewById(R.id.tv_likes));
        until(() -> hasRow("videogame_comment_likes", "comment_id", "201", "3"));
        // Each like is first awaited in the store, then in the refreshed count shown on the row.
        until(() -> "1".equals(text(row(detail.getWindow().getDecorView(), R.id.recycler, 0), R.id.tv_likes)));
        View reply = row(row(detail.getWindow().getDecorView(), R.id.recycler, 0), R.id.recyclerview, 0);
        click(reply.findViewById(R.id.tv_likes));
        until(() -> hasRow("videogame_comment_likes", "comment_id", "202", "3"));
        until(() -> "1".equals(text(row(row(detail.getWindow().getDecorView(), R.id.recycler, 0), R.id.recyclerview, 0), R.id.tv_likes)));
        RecyclerView replies = row(detail.getWindow().getDecorView(), R.id.recycler, 0).findViewById(R.id.recyclerview);
        // Exactly one item decoration after the rows were rebound by the likes, so rebinding does
        // not stack more dividers.
        assertEquals(1, replies.getItemDecorationCount());
    }

    @Test
    public void openACommentersPageAndTheCommentImages() {
        VedioDetailActivity detail = detail("1");
        View comment = row(detail.getWindow().getDecorView(), R.id.recycler, 0);
        click(comment.findViewById(R.id.ll_image));
        // Tapping the commenter opens MyHomePageActivity for that commenter's user id.
        assertEquals("2", open(MyHomePageActivity.class, started(detail)).getIntent().getStringExtra("user_id"));
        click(row(comment, R.id.picturelist, 0));
        Intent images = started(detail);
        assertEquals(ImageDetailActivity.class.getName(), images.getComponent().getClassName());
        // The image screen gets the tapped index as "position" and every picture path of the
        // comment.
        assertEquals(0, images.getIntExtra("position", -1));
        assertEquals(Arrays.asList("/images/comment/201.jpg"), images.getStringArrayListExtra("path"));
    }

    /** The first category's short-video feed. */
    static View feed(View page) {
        // Tab 1 of tl_type switches the page to its short-video feed, which holds recycler_view
        // inside fl_video.
        click(((ViewGroup) page.findViewById(R.id.tl_type)).getChildAt(1));
        until(() -> page.findViewById(R.id.recycler_view) != null);
        return page.findViewById(R.id.fl_video);
    }

    @Test
    public void shortVideoFeedPagesBySwipeRefreshAndLoadMore() {
        View page = category(videoTab(host()));
        View feed = feed(page);
        // The feed starts playing its first video.
        until(() -> plays(feed, "101"));
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = feed.findViewById(R.id.smartView);
        click(((ViewGroup) page.findViewById(R.id.tl_type)).getChildAt(0));
        // Switching back to tab 0 pauses the player, and returning to tab 1 resumes it.
        until(() -> !player(feed).isPlaying());
        click(((ViewGroup) page.findViewById(R.id.tl_type)).getChildAt(1));
        until(() -> player(feed).isPlaying());
        list.smoothScrollToPosition(1);
        // Scrolling to the next item moves playback to that item's video.
        until(() -> plays(feed, "102"));

        int[] inserted = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Counts inserted items, so the test can tell appended rows from a reinserted
                // list.
                inserted[0] += itemCount;
            }
        });
        refresh.autoLoadmore();
        // The dy view is visible while the next page is loading and gone once it has arrived.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.dy).getVisibility());
        until(() -> list.getAdapter().getItemCount() == 12 && feed.findViewById(R.id.dy).getVisibility() == View.GONE);
        // Only the two new rows were inserted, taking the count from 10 to 12.
        assertEquals(2, inserted[0]);
        list.smoothScrollToPosition(11);
        until(() -> plays(feed, "112"));
        // A refresh, pulled at the top, goes back to the first page.
        list.smoothScrollToPosition(0);
        until(() -> plays(feed, "101"));
        assertTrue(refresh.autoRefresh());
        // A refresh at the top reloads the first page, dropping the count back to ten.
        until(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void playOneShortVideoFromAFavouriteOrAComment() {
        ActivityController<VideoPlayActivity> controller =
                Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("v_id", "104")).setup();
        View screen = controller.get().getWindow().getDecorView();
        until(() -> plays(screen, "104"));
        controller.pause();
        // Pausing the activity pauses the player, and resuming restarts it.
        assertFalse(player(screen).isPlaying());
        controller.resume();
        until(() -> player(screen).isPlaying());
        // One second passes so any delayed work after starting has run before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adapter(screen, R.id.recycler_view).getItemCount());
        assertEquals("盲僧回旋踢", text(screen, R.id.name));
        assertEquals(View.GONE, player(screen).findViewById(R.id.iv_thumb).getVisibility());
        player(screen).onCompletion();
        // Completion marks the item finished while the player keeps playing.
        assertTrue(((VideoAdapter) adapter(screen, R.id.recycler_view)).getmDatas().get(0).isFinish());
        assertTrue(player(screen).isPlaying());
    }

    @Test
    public void likeAndFavouriteAShortVideo() {
        View screen = shortVideo("103").getWindow().getDecorView();
        until(() -> plays(screen, "103"));
        click(screen.findViewById(R.id.tv_zan));
        // Without a user, both like and favourite only show a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.tv_favor));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        logIn("13800000002");
        click(screen.findViewById(R.id.tv_zan));
        waitForToast("点赞成功");
        // Each action shows its toast, raises the count on screen to "1" and adds a store row for
        // user "2".
        until(() -> "1".equals(text(screen, R.id.tv_zan)));
        assertTrue(hasRow("video_likes", "video_id", "103", "2"));
        click(screen.findViewById(R.id.tv_favor));
        waitForToast("收藏成功");
        until(() -> "1".equals(text(screen, R.id.tv_favor)));
        assertTrue(hasRow("video_favourites", "video_id", "103", "2"));
        // A favourite follows nobody.
        assertNull(((VideoAdapter) adapter(screen, R.id.recycler_view)).getmDatas().get(0).getIs_follow());
    }

    @Test
    public void theCommentSheetListsPostsAndLikes() {
        logIn("13800000003");
        // Other videos on screen elsewhere keep their counts: a play screen and another category's feed.
        View other = shortVideo("103").getWindow().getDecorView();
        until(() -> plays(other, "103"));
        String otherCount = text(other, R.id.tv_comment);
        FragmentActivity activity = host();
        VedioFragment tab = videoTab(activity);
        category(tab);
        tabViews(activity.findViewById(R.id.tab)).getChildAt(1).performClick();
        View feed = feed(tab.getChildFragmentManager().getFragments().get(1).getView());
        // The second category's feed starts with video "113".
        until(() -> plays(feed, "113"));
        String feedCount = text(feed, R.id.tv_comment);
        VideoPlayActivity play = shortVideo("101");
        View screen = play.getWindow().getDecorView();
        until(() -> plays(screen, "101"));
        click(screen.findViewById(R.id.tv_comment));
        View sheet = shown(play.getSupportFragmentManager(), ListBottomCommentDialogFragment.class).getView();
        View comment = row(sheet, R.id.recyclerview, 0);
        assertEquals("手速惊人", text(comment, R.id.message));
        assertEquals("练了很久吧", text(row(comment, R.id.recyclerview, 0), R.id.message));

        click(comment.findViewById(R.id.tv_likes));
        // Liking the comment and then its reply stores a like row for each, by comment id, for
        // user "3".
        until(() -> hasRow("video_comment_likes", "comment_id", "301", "3"));
        click(row(row(sheet, R.id.recyclerview, 0), R.id.recyclerview, 0).findViewById(R.id.tv_likes));
        until(() -> hasRow("video_comment_likes", "comment_id", "302", "3"));

        String count = text(screen, R.id.tv_comment);
        ((EditText) sheet.findViewById(R.id.content)).setText("厉害");
        click(sheet.findViewById(R.id.send));
        waitForToast("评论成功");
        // After posting, the sheet holds two comments with the new one in row 0.
        until(() -> adapter(sheet, R.id.recyclerview).getItemCount() == 2);
        assertEquals("厉害", text(row(sheet, R.id.recyclerview, 0), R.id.message));
        RecyclerView replies = row(sheet, R.id.recyclerview, 0).findViewById(R.id.recyclerview);
        // Exactly one item decoration on the rebound reply list.
        assertEquals(1, replies.getItemDecorationCount());
        // The comment count on the playing screen rises by one, for example "1" to "2". The other
        // two screens keep the counts noted earlier.
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), text(screen, R.id.tv_comment));
        assertEquals(otherCount, text(other, R.id.tv_comment));
        assertEquals(feedCount, text(feed, R.id.tv_comment));
    }

    @Test
    public void leavingTheVideoTabPausesTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabbar = main.findViewById(R.id.tabbar);
        // In the main tab bar, child 1 is the video tab, and the fragment it shows is then found
        // in the activity's manager.
        click(tabbar.getChildAt(1));
        VedioFragment tab = (VedioFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VedioFragment).findFirst().get();
        View feed = feed(category(tab));
        until(() -> plays(feed, "101"));
        click(tabbar.getChildAt(2));
        // Moving to tab bar child 2 pauses the feed's player.
        assertFalse(player(feed).isPlaying());
    }

    @Test
    public void aVideoThatIsGoneSaysSo() {
        VideoPlayActivity play = shortVideo("999");
        // An id the store does not hold shows the empty view with an error text on the play
        // screen.
        waitFor(() -> play.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("视频不存在", text(play.getWindow().getDecorView(), R.id.tv_error));
        Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("id", "999")).setup();
        // The detail screen reports the same case through a toast.
        waitForToast("视频不存在");
    }
}
