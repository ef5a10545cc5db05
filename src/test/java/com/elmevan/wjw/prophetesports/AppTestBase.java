package com.elmevan.wjw.prophetesports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.utils.PreUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

import backend.BackendServer;
import backend.Store;

/**
 * Starts the backend stand-in on a free port for each test class and points the app at it;
 * waits for the app's requests by running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(Store.load("stubs/server/data"));
        String url = "http://127.0.0.1:" + server.start(0);
        Constant.BASE_URL = url;
        Constant.IMAGE_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logged out, with a fresh event bus, so screens left from earlier tests hear nothing. */
    @Before
    public void loggedOut() throws Exception {
        PreUtil.putString(RuntimeEnvironment.getApplication(), Constant.TOKEN, "");
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Lets posted work finish, such as ButterKnife's re-enabling of clicks after a tap, and every
     * request be answered, so that no callback runs in the next test.
     */
    @After
    public void idle() {
        waitForRequests();
    }

    /** Runs the main looper until every xUtils request has finished and its callbacks have run. */
    private static void waitForRequests() {
        try {
            Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor requests = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
            waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user with this mobile number in, as LoginActivity stores the token. */
    protected static String logIn(String mobile) {
        String token = server.store.newToken();
        server.store.tokens.put(token, server.store.find("users", "mobile", mobile).getString("user_id"));
        PreUtil.putString(RuntimeEnvironment.getApplication(), Constant.TOKEN, token);
        return token;
    }

    /** Lets posted work finish, then taps the view, which must have a listener. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** The views of an XTabLayout's tabs, one child each, as they are shown and tapped. */
    protected static ViewGroup tabViews(View tabLayout) {
        return (ViewGroup) ((ViewGroup) tabLayout).getChildAt(0);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until the latest toast says text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Makes the ConnectivityManager, which ActivityUtil.isNetworkAvailable reads, report a network or none. */
    protected static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the step with the backend out of reach (nothing listens on port 1), so its requests fail. */
    protected static boolean unreachable(BooleanSupplier step) {
        String url = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:1";
        try {
            return step.getAsBoolean();
        } finally {
            Constant.BASE_URL = url;
        }
    }

    /**
     * Runs the steps while the backend holds its answers, as when a screen is left before the answer
     * comes, then lets every request be answered and its callbacks run; fails if a callback threw,
     * which xUtils hands to the callback's own onError instead of letting it out.
     */
    protected static void beforeTheAnswer(Runnable steps) {
        Thrown.all.clear();
        UriRequestFactory.registerDefaultTrackerClass(Thrown.class);
        try {
            synchronized (server.store) {
                steps.run();
            }
            waitForRequests();
        } finally {
            UriRequestFactory.registerDefaultTrackerClass(null);
        }
        assertEquals("[]", Thrown.all.toString());
    }

    /** Keeps what the request callbacks threw. */
    public static class Thrown implements RequestTracker {
        static final List<Throwable> all = new ArrayList<>();

        public void onError(UriRequest request, Throwable ex, boolean inCallback) {
            if (inCallback) {
                all.add(ex);
            }
        }

        public void onWaiting(RequestParams params) { }
        public void onStart(RequestParams params) { }
        public void onRequestCreated(UriRequest request) { }
        public void onCache(UriRequest request, Object result) { }
        public void onSuccess(UriRequest request, Object result) { }
        public void onCancelled(UriRequest request) { }
        public void onFinished(UriRequest request) { }
    }
}
