/*
 * Drives the register, login, password-reset, password-change and phone-change screens against the
 * local server. It types straight into views and taps buttons, then checks toasts, whether a
 * screen finishes, and the server's store. Codes are read from the store after each request. The
 * server lives for the whole class, so a test that changes a shared user either reads the current
 * value first, as changeThePassword does, or puts it back, as changeThePhoneInTwoSteps does.
 */
package com.elmevan.wjw.prophetesports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.ChangePasswordActivity;
import com.elmevan.wjw.prophetesports.activity.my.ChangePhone2Activity;
import com.elmevan.wjw.prophetesports.activity.my.ChangePhoneActivity;
import com.elmevan.wjw.prophetesports.activity.user.ForgetPasswordActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.activity.user.RegisterActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The account screens against the backend stand-in. */
public class AccountTest extends AppTestBase {

    /**
     * Records the message of every MessageEvent, so a test can check that a given one was posted.
     */
    public static class Events {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            seen.add(event.getMessage());
        }
    }

    /**
     * Sets the field's text directly, skipping the keyboard; the screens read it when a button is
     * tapped.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Goes through the base click, which first runs pending main-looper work and fails if the view
     * has no click listener.
     */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Asks for a code on the screen and reads it from the SMS gateway's outbox. */
    static String requestCode(Activity activity, String mobile) {
        // Clearing the old code first means that a null return shows no new code was stored,
        // rather than handing back one left by an earlier test.
        server.store.codes.remove(mobile);
        click(activity, R.id.btn_get);
        // The toast shows the send request was answered, so the code is in the store by the time
        // it is read.
        waitForToast("验证码已发送");
        return server.store.codes.get(mobile);
    }

    /**
     * Reads the stored password of the user with this number from the server, so asserts compare
     * it with what was typed.
     */
    private static String password(String mobile) {
        return server.store.find("users", "mobile", mobile).getString("password");
    }

    @Test
    public void requestingACodeStartsTheCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000002");
        assertNotNull(requestCode(login, "13800000002"));
        // Once the countdown runs, the button is disabled and relabelled, and the label then ends
        // with "s".
        waitFor(() -> !login.findViewById(R.id.btn_get).isEnabled());
        assertTrue(((TextView) login.findViewById(R.id.btn_get)).getText().toString().endsWith("s"));
    }

    @Test
    public void registerWithMobileCodeAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Login is built first so that it lies under the register screen, which is what the later
        // finishing checks rely on.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, "13900000011");
        String code = requestCode(register, "13900000011");
        type(register, R.id.phone_code, code);
        type(register, R.id.password, "secret1");
        click(register, R.id.register);
        waitForToast("注册成功");
        assertEquals("secret1", password("13900000011"));
        // Success closes the screen on top, back to the login screen under it.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInWithPasswordStoresTheTokenAndCloses() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.username, "13800000001");
            type(login, R.id.password, "123456");
            click(login, R.id.login);
            waitFor(login::isFinishing);
            // The token saved in preferences must map, on the server, to user id 1, the owner of
            // 13800000001.
            String token = PreUtil.getString(login, Constant.TOKEN, "");
            assertEquals("1", server.store.tokens.get(token));
            // Login must also post "TOKEN更新" on the bus.
            assertTrue(events.seen.contains("TOKEN更新"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void logInWithACode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // radio2 switches the form to code login, as radiosSwitchBetweenPasswordAndCode checks.
        click(login, R.id.radio2);
        type(login, R.id.username, "13800000002");
        type(login, R.id.phone_code, requestCode(login, "13800000002"));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        // User id 2 owns 13800000002.
        assertEquals("2", server.store.tokens.get(PreUtil.getString(login, Constant.TOKEN, "")));
    }

    @Test
    public void radiosSwitchBetweenPasswordAndCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.radio2);
        assertEquals(View.GONE, login.findViewById(R.id.password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        click(login, R.id.radio1);
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.username, "13800000003");
        type(forget, R.id.phone_code, requestCode(forget, "13800000003"));
        type(forget, R.id.password, "newpass");
        // On this screen the submit button has the id register.
        click(forget, R.id.register);
        waitForToast("密码已重置");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000003");
        type(login, R.id.password, "newpass");
        click(login, R.id.login);
        // Finishing shows that the new password was accepted. This user keeps the new password for
        // the rest of the class.
        waitFor(login::isFinishing);
    }

    @Test
    public void changeThePassword() {
        logIn("13800000002");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password is read from the store, so the test works whatever earlier tests left
        // it at.
        type(change, R.id.password_old, password("13800000002"));
        type(change, R.id.password, "changed");
        type(change, R.id.password_sure, "changed");
        // right_text is the title bar action that submits the form.
        click(change, R.id.right_text);
        waitFor(change::isFinishing);
        assertEquals("changed", password("13800000002"));
    }

    @Test
    public void changeThePhoneInTwoSteps() {
        logIn("13800000001");
        // The first step gets the current number through the "mobile" extra and asks for a code to
        // that number.
        ChangePhoneActivity step1 = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent().putExtra("mobile", "13800000001")).setup().get();
        type(step1, R.id.phone_code, requestCode(step1, "13800000001"));
        click(step1, R.id.right_text);
        waitForToast("验证成功");
        // Success starts the second step, and that intent is reused to build the screen, so
        // whatever step one passes on reaches it.
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ChangePhone2Activity.class.getName(), next.getComponent().getClassName());

        ChangePhone2Activity step2 = Robolectric.buildActivity(ChangePhone2Activity.class, next).setup().get();
        type(step2, R.id.phone, "13700000001");
        type(step2, R.id.phone_code, requestCode(step2, "13700000001"));
        click(step2, R.id.right_text);
        waitForToast("绑定成功");
        assertTrue(step2.isFinishing());
        // Binding finishes both steps, not just the one on top.
        assertTrue(step1.isFinishing());
        assertEquals("1", server.store.find("users", "mobile", "13700000001").getString("user_id"));
        // Puts user 1's number back, because later tests in the class log in as 13800000001.
        server.store.find("users", "user_id", "1").put("mobile", "13800000001");
    }

    @Test
    public void thirdPartyLoginWithoutTheClientSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat or QQ app is installed under Robolectric, so each tap only shows a toast.
        click(login, R.id.wechat_login);
        waitForToast("请先安装微信");
        click(login, R.id.qq_login);
        waitForToast("请先安装QQ");
    }

    @Test
    public void checkedMistakesShowTheirMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in order: an empty number is refused first, then a malformed one, then an
        // empty password. Each correction moves the screen on to the next message.
        click(login, R.id.login);
        waitForToast("请输入手机号");
        type(login, R.id.username, "12345");
        click(login, R.id.login);
        waitForToast("请输入正确的手机号");
        type(login, R.id.username, "13800000001");
        click(login, R.id.login);
        waitForToast("密码不能为空");
        click(login, R.id.radio2);
        click(login, R.id.login);
        waitForToast("验证码不能为空");
        // Puts a known code into the store, so the typed code differs without any SMS request. The
        // refusal must leave the screen open.
        server.store.codes.put("13800000001", "111111");
        type(login, R.id.phone_code, "222222");
        click(login, R.id.login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        logIn("13800000001");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password "x" is wrong too, yet the screen reports the mismatch between the two
        // new ones.
        type(change, R.id.password_old, "x");
        type(change, R.id.password, "one");
        type(change, R.id.password_sure, "two");
        click(change, R.id.right_text);
        waitForToast("两次密码不一致");
    }

    @Test
    public void serverRefusals() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, "13800000001");
        click(register, R.id.btn_get);
        // Asking for a code to a number that is already registered is refused with this toast.
        waitForToast("该手机号已注册");
        // The back button finishes the screen.
        click(register, R.id.back);
        assertTrue(register.isFinishing());

        logIn("13800000001");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.password_old, "wrong");
        type(change, R.id.password, "abc");
        type(change, R.id.password_sure, "abc");
        click(change, R.id.right_text);
        waitForToast("原密码错误");

        // Swaps in a token the server does not know. The old password is now right for user 1, so
        // only the token can cause the refusal, and the screen stays open.
        PreUtil.putString(change, Constant.TOKEN, "unknown");
        type(change, R.id.password_old, "123456");
        click(change, R.id.right_text);
        waitForToast("请先登录");
        assertFalse(change.isFinishing());
    }
}
