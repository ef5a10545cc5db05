/*
 * Robolectric tests open the lists behind the profile tab's tiles on MyListActivity, check each
 * row against the backend store, and follow rows to the screens they start. The helpers build on
 * each other: list clicks a tile on the tab's view and returns the screen it opened, rows finds
 * that screen's RecyclerView, and count reads its adapter size. Each test first logs in a seeded
 * user by phone number, because every list belongs to the logged-in user. Some tests then click a
 * row button and call confirm on the dialog it raises, and check the store and the toast.
 */
package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetail4Activity;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyListActivity;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The lists the profile tab opens on MyListActivity, and what their rows lead to. */
public class MyListsTest extends MyTestBase {

    /** The list screen the tab's tile opens. */
    static MyListActivity list(int tile) {
        // The tab's host activity is the one that starts the list, so open is handed that activity
        // together with the tile view to click.
        MyFragment tab = tab();
        return open(tab.getActivity(), tab.getView().findViewById(tile), MyListActivity.class);
    }

    static RecyclerView rows(MyListActivity screen) {
        return screen.findViewById(R.id.recyclerview);
    }

    static int count(MyListActivity screen) {
        // This counts the rows the adapter holds, not the rows laid out on screen, so every page
        // loaded so far is included.
        return rows(screen).getAdapter().getItemCount();
    }

    /**
     * Presses the positive button of whichever AlertDialog was shown last, so it must follow
     * straight after the click that raises the dialog, or it would answer an older one.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myMessagesAreMineAndTheBroadcasts() {
        logIn("13800000001");
        MyListActivity messages = list(R.id.my_message);
        assertEquals("我的消息", text(messages, R.id.title));
        View first = row(rows(messages), 0);
        assertEquals("兑换通知", text(first, R.id.type));
        assertEquals("你兑换的战队周边已发货", text(first, R.id.name));
        assertEquals("2024-05-03 15:30", text(first, R.id.time));
        assertEquals(2, count(messages));
    }

    @Test
    public void fansAndFollowsOpenHomePagesWhereFollowingToggles() {
        logIn("13800000001");
        MyListActivity fans = list(R.id.ll_fans);
        View fan = row(rows(fans), 0);
        assertEquals("吃鸡达人", text(fan, R.id.name));
        assertEquals("Lv.2", text(fan, R.id.leve));
        assertEquals(2, count(fans));
        MyListActivity follows = list(R.id.ll_follow);
        assertEquals("峡谷小李", text(row(rows(follows), 0), R.id.name));
        assertEquals(1, count(follows));

        // The column belongs to user 3 and is seeded before the home page opens, so it is already
        // there when that user's home page loads its column page.
        seed("columns", "id", "t-z9", "type", "4", "title", "吃鸡战术", "img", "/images/z.png", "miaoshu", "落点分析",
                "user_id", "3", "bqlist", Arrays.asList("PUBG"), "addtime", String.valueOf(Store.now()));
        MyHomePageActivity home = open(fans, fan, MyHomePageActivity.class);
        // The home page loads its user after it opens, so the test waits for the name instead of
        // reading it at once.
        waitFor(() -> text(home, R.id.tv_name).equals("吃鸡达人"));
        View column = row(page(home, 1), 0);
        assertEquals("吃鸡战术", text(column, R.id.tv_title));
        click(column);
        assertEquals("t-z9", started(home, ColumnActivity.class).getStringExtra("zlid"));
        assertEquals("粉丝 0", text(home, R.id.tv_fans));
        assertEquals("关注", text(home, R.id.tv_attention));
        click(home, R.id.tv_attention);
        waitForToast("关注成功");
        // Both conditions are awaited: the follows list that is still open must grow from 1 to 2,
        // and the button must flip, so following updates a screen that was not reopened.
        waitFor(() -> count(follows) == 2 && text(home, R.id.tv_attention).equals("已关注"));
        // The fan count on the home page rises from 0 to 1 with the follow.
        assertEquals("粉丝 1", text(home, R.id.tv_fans));
        click(home, R.id.tv_attention);
        waitForToast("已取消关注");
        waitFor(() -> count(follows) == 1 && text(home, R.id.tv_attention).equals("关注"));
    }

    @Test
    public void exchangingGoodsTakesPointsAndRefusesWhenShort() {
        logIn("13800000002");
        MyListActivity centre = list(R.id.my_change);
        assertEquals("我的兑换", text(centre, R.id.right_text));
        View goods = row(rows(centre), 0);
        assertEquals("战队应援棒", text(goods, R.id.tv_title));
        assertEquals("100平台币", text(goods, R.id.tv_money));
        assertEquals("库存 20", text(goods, R.id.tv_num));
        // The exchange button on the goods row raises a dialog, and nothing is sent until it is
        // confirmed.
        click(goods, R.id.tv_change);
        confirm();
        waitForToast("兑换成功");
        // With the 100-coin price taken, user 2's balance reads 20, stock falls from 20 to 19, and
        // the first wallet row records the exchange.
        assertEquals("20", user("2").getString("user_DB"));
        assertEquals("19", server.store.find("goods", "id", "1").getString("kucun"));
        assertEquals("兑换战队应援棒", server.store.table("wallet").getJSONObject(0).getString("content"));

        // Row 1 is refused for the balance and row 3 for stock, and the final assertion shows
        // neither refusal took any coins.
        click(row(rows(centre), 1), R.id.tv_change);
        confirm();
        waitForToast("平台币不足");
        click(row(rows(centre), 3), R.id.tv_change);
        confirm();
        waitForToast("库存不足");
        assertEquals("20", user("2").getString("user_DB"));
    }

    @Test
    public void myExchangesOpenFromTheCentre() {
        logIn("13800000001");
        MyListActivity centre = list(R.id.my_change);
        // The centre's right-hand text opens a second MyListActivity holding the user's own
        // exchanges.
        MyListActivity mine = open(centre, centre.findViewById(R.id.right_text), MyListActivity.class);
        assertEquals("我的兑换", text(mine, R.id.title));
        View exchange = row(rows(mine), 0);
        assertEquals("电竞鼠标垫", text(exchange, R.id.tv_title));
        assertEquals("兑换成功", text(exchange, R.id.tv_change));
        assertEquals(1, count(mine));
    }

    @Test
    public void mySubscriptionsOpenTheirMatch() {
        logIn("13800000001");
        MyListActivity subs = list(R.id.my_sub);
        // Only the subscriptions list shows the sub view.
        assertEquals(View.VISIBLE, subs.findViewById(R.id.sub).getVisibility());
        View pubg = row(rows(subs), 0);
        assertEquals("PCL春季赛 第6轮", text(pubg, R.id.name1));
        // A round with no opponent hides the score view, and a match between two teams shows both
        // names and the score. Each kind starts its own detail activity: GameDetail4Activity for
        // the first row, GameDetailActivity for the second.
        assertEquals(View.GONE, pubg.findViewById(R.id.vs).getVisibility());
        View kpl = row(rows(subs), 1);
        assertEquals("eStarPro", text(kpl, R.id.name1));
        assertEquals("Hero久竞", text(kpl, R.id.name2));
        assertEquals("0-0", text(kpl, R.id.vs));
        click(pubg);
        assertEquals("126", started(subs, GameDetail4Activity.class).getStringExtra("id"));
        click(kpl);
        assertEquals("114", started(subs, GameDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void offlineTheListClosesItsDialogAndKeepsItsPage() {
        // The loop runs from 0 to 2 * PAGE_SIZE inclusive, so it seeds 2n+1 messages for a page
        // size of n, and there is a third page with one row.
        for (int i = 0; i <= 2 * Store.PAGE_SIZE; i++) {
            seed("messages", "id", "t-m" + i, "user_id", "3", "typename", "系统通知", "content", "第" + i + "条", "addtime", "2024-05-05 10:00");
        }
        logIn("13800000003");
        online(false);
        // With the app already offline, the screen is built straight from an intent carrying only
        // the title extra, the same extra settings uses to open this list.
        pagesAfterOffline(build(MyListActivity.class, new Intent().putExtra("title", "我的消息")).getWindow().getDecorView());
    }
}
