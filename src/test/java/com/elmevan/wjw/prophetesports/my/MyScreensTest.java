/*
 * Robolectric tests drive the wallet, settings, profile, password and feedback screens that the
 * profile tab reaches, and check them against the backend store. screen clicks a tab tile and
 * returns the activity it starts. Tests log in first, except the logged-out case, and change data
 * through server.store or the views. Because screens load and reply asynchronously, the tests wait
 * for text or a toast before asserting on both the UI and the stored data. The feedback test runs
 * end to end: it picks pictures through the shadowed picker, deletes some, submits, reads a stored
 * picture back over HTTP, then opens the feedback list and a reply.
 */
package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.ChangePasswordActivity;
import com.elmevan.wjw.prophetesports.activity.my.ChangePhone2Activity;
import com.elmevan.wjw.prophetesports.activity.my.ChangePhoneActivity;
import com.elmevan.wjw.prophetesports.activity.my.FeedBackDetailActivity;
import com.elmevan.wjw.prophetesports.activity.my.FeedbackActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyListActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyProfileActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyWalletActivity;
import com.elmevan.wjw.prophetesports.activity.my.SettingActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import backend.Store;

/** The wallet, settings, profile and feedback screens. */
public class MyScreensTest extends MyTestBase {

    /**
     * Generic form of the tile-opening helper: the tile view is clicked on the tab, and the
     * activity of the given class that this starts is returned.
     */
    static <T extends Activity> T screen(int tile, Class<T> screen) {
        MyFragment tab = tab();
        return open(tab.getActivity(), tab.getView().findViewById(tile), screen);
    }

    @Test
    public void myWalletShowsTheBalanceAndPagesItsRows() {
        logIn("13800000003");
        // Eleven +1 rewards and one -30 spend make twelve wallet rows. The first page holds
        // PAGE_SIZE of them and a load-more brings the total to 12. The list is newest first, so
        // the spend is row 0 and 奖励1 is row 11.
        for (int i = 1; i <= 11; i++) {
            server.store.changePoints(user("3"), 1, "奖励" + i);
        }
        server.store.changePoints(user("3"), -30, "兑换签名海报");
        MyWalletActivity wallet = screen(R.id.ll_money, MyWalletActivity.class);
        RecyclerView rows = wallet.findViewById(R.id.recyclerview);
        // The balance arrives asynchronously, so the test waits for 21 rather than reading it at
        // once.
        waitFor(() -> text(wallet, R.id.tv_money).equals("21"));
        View spend = row(rows, 0);
        assertEquals("兑换签名海报", text(spend, R.id.type));
        assertEquals("-30", text(spend, R.id.money));
        // A negative amount is drawn in this opaque ARGB colour.
        assertEquals(0xFFFFB10A, ((TextView) spend.findViewById(R.id.money)).getCurrentTextColor());
        assertEquals("+1", text(row(rows, 1), R.id.money));
        assertEquals(Store.PAGE_SIZE, rows.getAdapter().getItemCount());
        ((SmartRefreshLayout) wallet.findViewById(R.id.refresh_view)).autoLoadmore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("奖励1", text(row(rows, 11), R.id.type));
    }

    @Test
    public void settingsShowTheVersionOpenFeedbackAndLogOut() {
        // logIn returns the session token, which is kept so the test can check that the server
        // drops it on logout.
        String token = logIn("13800000001");
        SettingActivity settings = screen(R.id.my_setting, SettingActivity.class);
        waitFor(() -> text(settings, R.id.tv_version).equals("当前版本  V1.1.0"));
        click(settings, R.id.tv_feedback);
        started(settings, FeedbackActivity.class);
        click(settings, R.id.tv_my_feedback);
        assertEquals("我的反馈", started(settings, MyListActivity.class).getStringExtra("title"));
        click(settings, R.id.btn_logout);
        waitForToast("已退出登录");
        // Logging out empties the stored token (read with an empty default), removes the token
        // from the server's table, and finishes the settings screen.
        assertEquals("", PreUtil.getString(settings, Constant.TOKEN, ""));
        assertNull(server.store.tokens.get(token));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void myProfileShowsAndEditsTheUser() {
        logIn("13800000002");
        MyProfileActivity profile = screen(R.id.tv_name, MyProfileActivity.class);
        waitFor(() -> text(profile, R.id.et_nickname).equals("峡谷小李"));
        assertEquals("手机号  13800000002", text(profile, R.id.tv_mobile));
        ((TextView) profile.findViewById(R.id.et_nickname)).setText("小李飞刀");
        ((TextView) profile.findViewById(R.id.et_name)).setText("李四");
        // The right-hand text saves the edited nickname and name, and the store is checked for
        // both.
        click(profile, R.id.right_text);
        waitForToast("修改成功");
        assertEquals("小李飞刀", user("2").getString("nickname"));
        assertEquals("李四", user("2").getString("name"));
        click(profile, R.id.tv_mobile);
        assertEquals("13800000002", started(profile, ChangePhoneActivity.class).getStringExtra("mobile"));
        click(profile, R.id.tv_password);
        started(profile, ChangePasswordActivity.class);

        // Clearing the mobile in the store and posting the 用户信息更新 event makes the open profile
        // reload. With no number, the mobile line reads 绑定手机号 and opens ChangePhone2Activity with
        // that title instead of ChangePhoneActivity.
        user("2").put("mobile", "");
        EventBus.getDefault().post(new MessageEvent("用户信息更新"));
        waitFor(() -> text(profile, R.id.tv_mobile).equals("绑定手机号"));
        click(profile, R.id.tv_mobile);
        assertEquals("绑定手机号", started(profile, ChangePhone2Activity.class).getStringExtra("title"));
    }

    @Test
    public void withTheNewPasswordFieldsHiddenTheChangeIsSent() {
        logIn("13800000003");
        // The screen is built with extra no set to 1, and only the old password is filled; the
        // save still reaches the server and reports success.
        ChangePasswordActivity change = build(ChangePasswordActivity.class, new Intent().putExtra("no", "1"));
        ((TextView) change.findViewById(R.id.password_old)).setText("123456");
        click(change, R.id.right_text);
        waitForToast("修改成功");
    }

    @Test
    public void loggedOutTheProfileOpensTheLoginScreen() {
        // No user is logged in here, so the profile starts LoginActivity and finishes itself.
        MyProfileActivity profile = screen(R.id.img_head, MyProfileActivity.class);
        started(profile, LoginActivity.class);
        assertTrue(profile.isFinishing());
    }

    /** Picks a picture on the feedback screen, as the system picker hands it back. */
    static void pick(FeedbackActivity feedback, File picture) {
        // Position FeedbackActivity.list.size() is the cell just past the pictures already picked,
        // the add cell. Clicking it must start an ACTION_GET_CONTENT picker for a result. The
        // shadow then hands back the file's URI as an OK result, as the system picker would.
        GridView grid = feedback.findViewById(R.id.gridview);
        grid.performItemClick(null, FeedbackActivity.list.size(), 0);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void sendingFeedbackWithPicturesThenReadingItBack() throws Exception {
        logIn("13800000001");
        SettingActivity settings = screen(R.id.my_setting, SettingActivity.class);
        FeedbackActivity feedback = open(settings, settings.findViewById(R.id.tv_feedback), FeedbackActivity.class);
        // Submitting with no content is refused with a toast before anything is sent.
        click(feedback, R.id.right_text);
        waitForToast("请输入反馈内容");

        File picture = File.createTempFile("shot", ".png");
        // A PNG that the server's own placeholder is not.
        byte[] sent = Arrays.copyOf(Store.placeholderImage(), Store.placeholderImage().length + 4);
        Files.write(picture.toPath(), sent);
        GridView grid = feedback.findViewById(R.id.gridview);
        // After Constant.max picks the grid has exactly max cells, so a full grid shows no add
        // cell.
        for (int i = 0; i < Constant.max; i++) {
            pick(feedback, picture);
        }
        assertEquals(Constant.max, grid.getAdapter().getCount());
        // The grid is measured and laid out by hand because it creates no child views until
        // layout, and without this getChildAt(0) would have nothing to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        for (int i = 0; i < Constant.max - 2; i++) {
            // The first cell is deleted max-2 times. That leaves 2 pictures and 3 cells: the two
            // pictures plus the add cell, which comes back once there is room.
            grid.getChildAt(0).findViewById(R.id.delete).performClick();
        }
        assertEquals(2, FeedbackActivity.SelectBitmap.size());
        assertEquals(3, grid.getAdapter().getCount());
        ((TextView) feedback.findViewById(R.id.et_description)).setText("闪退");
        ((TextView) feedback.findViewById(R.id.et_content)).setText("打开视频时闪退");
        click(feedback, R.id.right_text);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // Two pictures are stored. The second is fetched from IMAGE_URL plus its path and must
        // equal the bytes written, so serving anything else in its place would fail.
        JSONArray pics = server.store.table("feedback").getJSONObject(0).getJSONArray("pics");
        assertEquals(2, pics.size());
        try (InputStream in = new URL(Constant.IMAGE_URL + pics.getJSONObject(1).getString("path")).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }

        MyListActivity list = open(settings, settings.findViewById(R.id.tv_my_feedback), MyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The feedback list is newest first: the new entry is row 0 and still 处理中, and row 1 is a
        // seeded entry already 已处理.
        assertEquals("打开视频时闪退", text(row(rows, 0), R.id.name));
        assertEquals("处理中", text(row(rows, 0), R.id.status));
        assertEquals("已处理", text(row(rows, 1), R.id.status));
        FeedBackDetailActivity detail = open(list, row(rows, 1), FeedBackDetailActivity.class);
        // The detail screen loads its content after opening, so the test waits for it. The seeded
        // entry has one picture and one reply.
        waitFor(() -> text(detail, R.id.tv_content).equals("晚上看比赛回放时视频经常卡住"));
        assertEquals("视频卡顿", text(detail, R.id.tv_description));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerview_pic)).getAdapter().getItemCount());
        assertEquals("感谢反馈，已优化视频加载", text(row(detail.findViewById(R.id.recyclerview_reply), 0), R.id.name));
    }
}
