package com.cyvalio.kubolo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.city.RegionSelectActivity;
import com.cyvalio.kubolo.utils.SpUtil;

import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the tests: the shop stand-in runs, the installed app holds the
 * permissions its manifest asks for, and the main looper is run while the app waits on the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";

    protected ShopServer server;
    protected Application app;

    @Before
    public void startHost() {
        server = ShopServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        // Each test is a new process of the app: its static tab flags start cleared.
        MYApplication.isFromGoodsDetail = false;
        MYApplication.isFromCartFragmentToHome = false;
        MYApplication.isFromClassifyFragment = false;
        MYApplication.isFromHomeFragment = false;
        MYApplication.isFromCartFragment = false;
        MYApplication.isLogined = false;
    }

    /** Passwords, payments, orders, addresses, the session's end and the product page go over https alone. */
    @After
    public void nothingPrivateInClear() {
        for (String path : server.cleartextPaths()) {
            assertFalse(path + " over plain http", path.matches("/d1/(appapi/app_(login|register|findpwd|logout|addrs"
                    + "|buynowdown|gdsdetail)|ajax/wap/(uppwd|odroksnd)|ajax/user/cancleorder|ajax/flow/flowDone2016"
                    + "|interface/pay/.*)\\.jsp"));
        }
    }

    /** Register and reset screens whose SMS countdown thread runs (for up to two minutes) after a code request. */
    private final java.util.Map<Activity, String> countdowns = new java.util.HashMap<>();

    /** The screen counts down in its field; the countdown is ended after the test, so that it posts nothing into the next one. */
    protected void countsDown(Activity screen, String field) {
        countdowns.put(screen, field);
    }

    /**
     * Runs what the app left queued (ButterKnife re-enables clicks by a post after each click) and
     * what its last network and image loads still post, so none of it lands in the next test.
     */
    @After
    public void drainLooper() throws Exception {
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        for (java.util.Map.Entry<Activity, String> c : countdowns.entrySet()) {
            java.lang.reflect.Field f = c.getKey().getClass().getDeclaredField(c.getValue());
            f.setAccessible(true);
            f.setInt(c.getKey(), 0);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith(c.getKey().getClass().getName() + "$")) {
                        t.join(3000);
                        break;
                    }
                }
            }
        }
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 200) {
            if (!main.isIdle() || workersBusy()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Whether a thread of the app's HTTP, image or background work is running. */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            if (t.getState() == Thread.State.RUNNABLE && (n.startsWith("OkHttp http") || n.startsWith("uil-pool")
                    || n.startsWith("fifo-pool") || n.startsWith("AsyncTask") || n.startsWith("Thread-"))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on worker threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    /** Lets the app's own clock (animations, delayed posts) run on by the given time. */
    protected void advance(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(app, type);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The activity the app asked the host to start next, created and shown as the host would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, was " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The main screen as the splash opens it once the guide has been seen. */
    protected MainActivity startMain() {
        MainActivity main = launch(MainActivity.class, null);
        advance(100);
        return main;
    }

    /** The region row, then province → city → area in the picker, whose result comes back. */
    protected void pickRegion(Activity form, String... names) {
        form.findViewById(R.id.rl_editoraddress_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RegionSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class, request.intent).setup().get();
        ListView lv = (ListView) picker.findViewById(R.id.lv_region);
        for (final String name : names) {
            waitUntil("region " + name, () -> picker.isFinishing() || viewWithText(lv, name) != null);
            View item = viewWithText(lv, name);
            lv.performItemClick(item, lv.getPositionForView(item), 0);
        }
        waitUntil("the picker returns", picker::isFinishing);
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks a tab of the main screen's tab bar, as the user taps it. */
    protected void pickTab(MainActivity main, int radioButtonId) {
        main.findViewById(radioButtonId).performClick();
        advance(100);
    }

    /** Taps the first shown view whose text contains the given words. */
    protected void tapText(Activity a, String text) {
        View v = viewWithText(a.getWindow().getDecorView(), text);
        if (v == null) {
            fail("no view shows \"" + text + "\" in " + shownTexts(a.getWindow().getDecorView()));
        }
        v.performClick();
        advance(100);
    }

    protected static View viewWithText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app started with the demo login stored, on the 我的 tab once the member data is there. */
    protected MainActivity myTab() {
        storeDemoLogin();
        final MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_my);
        waitUntil("the member's points on 我的", () -> shows(main, "积分：350"));
        return main;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the list or grid row that holds the view, as the user does. */
    protected static void tapRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Stores a phone login as the login screen does; LoginUtil then opens the server session. */
    protected void storeDemoLogin() {
        SpUtil sp = SpUtil.getInstance(app);
        sp.saveBoolean("islogined", true);
        sp.saveString("username", DEMO_PHONE);
        sp.saveString("password", DEMO_PASSWORD);
    }

    /** The texts the user sees on the screen, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity a, String text) {
        for (String s : shownTexts(a.getWindow().getDecorView())) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs the demo member in with a plain request, as another device would; returns the session cookie. */
    protected static String login() throws Exception {
        return call("https://m.shop.example/d1/appapi/app_login.jsp?username=" + DEMO_PHONE
                + "&password=" + DEMO_PASSWORD, null);
    }

    /** One plain request; returns the session cookie the first time, the reply afterwards. */
    protected static String call(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = c.getInputStream()) {
            byte[] body = in.readAllBytes();
            return cookie == null ? c.getHeaderField("Set-Cookie").split(";")[0] : new String(body, StandardCharsets.UTF_8);
        }
    }
}
