package com.elmevan.wjw.prophetesports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.activity.user.RegisterActivity;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules the account screens rest on: the activity stack and the checks. */
public class RulesTest extends AppTestBase {

    @Test
    public void appManagerClosesTheTopOrTheNamedScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppManager.getAppManager().finishActivity();
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void isLoginOpensTheLoginScreenOnlyWhenLoggedOut() {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(ActivityUtil.isLogin(activity));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000001");
        assertTrue(ActivityUtil.isLogin(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mobileAndEmptyChecksReportTheirOwnMessage() {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(ActivityUtil.isMobileNO(activity, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityUtil.isMobileNO(activity, "12800000000"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(ActivityUtil.isMobileNO(activity, "13800000000"));
        TextView view = new TextView(activity);
        view.setText("  ");
        assertFalse(ActivityUtil.isNotNull(activity, view, "请输入验证码"));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
