/*
 * Drives the profile tab through four cases: logged out, a logged-in user whose fields come from
 * the server's seeded data, the daily sign-in shown in two tabs at once, and a start with the
 * network off. Each test sets login and connectivity through AppTestBase before building a tab
 * with MyTestBase. Results are checked on screen, and for the sign-in also in server.store.
 */
package com.elmevan.wjw.prophetesports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.SettingActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab: logged out and in, and the daily sign-in. */
public class ProfileTabTest extends MyTestBase {

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        // tab() makes its own host activity, so tab.getActivity() is where the started login
        // intent is recorded.
        MyFragment tab = tab();
        View root = tab.getView();
        assertEquals(View.GONE, root.findViewById(R.id.ll_user).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_sign).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login_register).getVisibility());
        click(root, R.id.tv_login_register);
        started(tab.getActivity(), LoginActivity.class);
        // The message entry is gated as well: when logged out it also starts LoginActivity,
        // checked with the same started() call.
        click(root, R.id.my_message);
        started(tab.getActivity(), LoginActivity.class);
    }

    @Test
    public void loggedInTheTabShowsTheUser() {
        logIn("13800000001");
        // The controller is kept, not just the activity, so the host can be paused and resumed
        // later to bring the tab back after logout.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        View root = tab(host.get()).getView();
        // The name is filled in asynchronously, so the test waits for it before reading the other
        // fields directly.
        waitFor(() -> text(root, R.id.tv_name).equals("电竞老王"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_user).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_login_register).getVisibility());
        assertEquals("Lv.5", text(root, R.id.tv_leve));
        assertEquals("2", text(root, R.id.tv_fans));
        assertEquals("1", text(root, R.id.tv_follow));
        assertEquals("800", text(root, R.id.tv_money));
        assertEquals("签到", text(root, R.id.tv_sign));
        // Logged out on the settings screen, the tab keeps nothing of the user when it is back.
        click(open(host.get(), root.findViewById(R.id.my_setting), SettingActivity.class), R.id.btn_logout);
        waitForToast("已退出登录");
        // Pausing and resuming the host is how the tab returns to the foreground after the
        // settings screen. The checks below expect the login label to be shown again and the level
        // field to be emptied.
        host.pause().resume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login_register).getVisibility());
        assertEquals("", text(root, R.id.tv_leve));
    }

    @Test
    public void signingInGivesPointsOnceADay() {
        logIn("13800000002");
        // Two tabs for the same user, each in its own host, both show the unsigned state. The
        // second tab's tap is therefore sent and must be refused by the server, not by its screen.
        View first = tab().getView();
        View second = tab().getView();
        waitFor(() -> text(first, R.id.tv_money).equals("120") && text(second, R.id.tv_money).equals("120"));
        click(first, R.id.tv_sign);
        waitForToast("签到成功，获得10平台币");
        assertEquals("已签到", text(first, R.id.tv_sign));
        // The balance goes from 120 to 130, the 10 points named in the toast. The matching wallet
        // row sits at index 0 of that table.
        assertEquals("130", user("2").getString("user_DB"));
        assertEquals("每日签到", server.store.table("wallet").getJSONObject(0).getString("content"));
        click(second, R.id.tv_sign);
        waitForToast("今天已签到");
        // The refused second tap leaves the balance at 130, so the points are given once per day.
        assertEquals("130", user("2").getString("user_DB"));
        // A tab built afterwards must reach the signed label without any tap.
        View later = tab().getView();
        waitFor(() -> text(later, R.id.tv_sign).equals("已签到"));
    }

    @Test
    public void offlineTheTabClosesItsDialog() {
        logIn("13800000003");
        // The network is off before the tab is built, so its first load fails. The latest dialog
        // must then be closed, not left showing.
        online(false);
        tab();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
