package com.cyvalio.kubolo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens' host: keeps each screen's lifecycle (a screen opened on top pauses the one
 * below; back delivers the result and resumes it, as the order lists reload on resume), and finds
 * order rows, dialogs and popups the way the user sees them.
 */
public abstract class OrderTestBase extends ShopTestBase {

    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Map<Activity, Activity> openers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();

    /** The app from its start, logged in as the demo member, on the 我的 tab with its order counts. */
    @Override
    protected MainActivity myTab() {
        storeDemoLogin();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        screens.put(c.get(), c);
        advance(100);
        pickTab(c.get(), R.id.rb_content_fragment_my);
        waitUntil("the order counts", () -> shows(c.get(), "待付款("));
        return c.get();
    }

    /** Creates the screen the app started from this one, and moves this one to the background. */
    protected <T extends Activity> T go(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, was " + next);
        }
        if (screens.containsKey(from) && !from.isFinishing()) {
            screens.get(from).pause().stop();
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        screens.put(c.get(), c);
        openers.put(c.get(), from.isFinishing() ? openers.get(from) : from);
        if (forResult != null && forResult.requestCode >= 0) {
            requests.put(c.get(), forResult.intent);
        }
        advance(100);
        return c.get();
    }

    /** Leaves the screen (back, unless it finished itself) and returns to the one below. */
    protected Activity back(Activity a) {
        if (!a.isFinishing()) {
            a.onBackPressed();
        }
        screens.get(a).pause().stop().destroy();
        Activity opener = openers.get(a);
        ActivityController<? extends Activity> c = screens.get(opener);
        c.restart();
        if (requests.containsKey(a)) {
            shadowOf(opener).receiveResult(requests.get(a), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        c.resume();
        advance(100);
        return opener;
    }

    /** The camera or gallery the screen asked for (startActivityForResult); the test plays it. */
    protected ShadowActivity.IntentForResult device(Activity a) {
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no device app was asked for", r);
        return r;
    }

    protected void waitShows(Activity a, String text) {
        waitUntil(text, () -> {
            advance(20);
            return shows(a, text);
        });
    }

    protected void waitStarted(Activity a) {
        waitUntil("the next screen", () -> {
            advance(20);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
    }

    protected ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** Number of orders the list holds (its header and footer not counted). */
    protected int orderCount(Activity a) {
        ListView lv = list(a);
        return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    protected void waitOrders(Activity a, int count) {
        waitUntil(count + " orders listed", () -> {
            advance(20);
            return orderCount(a) == count;
        });
    }

    /** The row of the order list that shows the order, scrolled into view. */
    protected View row(Activity a, String orderId) {
        ListView lv = list(a);
        for (int i = 0; i < lv.getCount(); i++) {
            lv.setSelection(i);
            advance(20);
            for (int k = 0; k < lv.getChildCount(); k++) {
                View v = lv.getChildAt(k);
                if (exact(v, orderId) != null) {
                    return v;
                }
            }
        }
        throw new AssertionError("no row shows " + orderId);
    }

    /** Waits until the order's row (reloaded) shows the text. */
    protected void waitRow(Activity a, String orderId, String text) {
        waitUntil(orderId + " shows " + text, () -> {
            try {
                return exact(row(a, orderId), text) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    /** Every listed order (scrolling through the list) with the state its row shows. */
    protected Map<String, String> states(Activity a) {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        ListView lv = list(a);
        for (int i = 0; i < lv.getCount(); i++) {
            lv.setSelection(i);
            advance(20);
            for (int k = 0; k < lv.getChildCount(); k++) {
                TextView id = lv.getChildAt(k).findViewById(R.id.tv_item_act_allorder_ordernum);
                TextView state = lv.getChildAt(k).findViewById(R.id.tv_item_act_allorder_state);
                if (id != null) {
                    out.put(id.getText().toString(), state.getText().toString());
                }
            }
        }
        return out;
    }

    /** The order's row shows all these texts (goods, total, state, buttons). */
    protected void assertRow(Activity a, String orderId, String... texts) {
        java.util.List<String> shown = shownTexts(row(a, orderId));
        for (String t : texts) {
            assertTrue(orderId + " shows " + t + ": " + shown, shown.contains(t));
        }
    }

    /** Taps the order row itself (not one of its buttons). */
    protected void tapRow(Activity a, String orderId) {
        View r = row(a, orderId);
        ListView lv = list(a);
        lv.performItemClick(r, lv.getPositionForView(r), 0);
        advance(100);
    }

    /** Drags a finger over the view from one height to another and lifts it. */
    private void drag(View v, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0));
        advance(1000);
    }

    /** Swipes the list up until its end shows, as the user scrolls to load more. */
    protected void scrollToEnd(Activity a) {
        View v = a.findViewById(R.id.refreshListView);
        ListView lv = list(a);
        lv.setSelection(0);
        advance(100);
        for (int i = 0; i < 40 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            drag(v, v.getHeight() * 0.8f, v.getHeight() * 0.2f);
        }
    }

    /** Swipes the list down to its top, then drags it further down and lets go: pull to refresh. */
    protected void pullDown(Activity a) {
        View v = a.findViewById(R.id.refreshListView);
        ListView lv = list(a);
        for (int i = 0; i < 40 && (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0); i++) {
            drag(v, v.getHeight() * 0.2f, v.getHeight() * 0.8f);
        }
        drag(v, v.getHeight() * 0.1f, v.getHeight() * 0.9f);
    }

    protected static View exact(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = exact(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the shown view (button, label) whose whole text is this. */
    protected void tapIn(View root, String text) {
        View v = exact(root, text);
        if (v == null) {
            fail("no \"" + text + "\" in " + shownTexts(root));
        }
        v.performClick();
        advance(100);
    }

    protected void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        advance(100);
    }

    /** Answers the shown confirm dialog with its positive button, checking its words. */
    protected void confirm(String message, String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", d instanceof AlertDialog && d.isShowing());
        assertTrue(shownTexts(d.getWindow().getDecorView()).toString(), viewWithText(d.getWindow().getDecorView(), message) != null);
        Button b = ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(button, b.getText().toString());
        b.performClick();
        advance(100);
    }

    /** The content of the popup the screen shows last (reasons, delete question, photo source). */
    protected View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Places unpaid buy-now orders for the demo member, as if from another device. */
    protected void placeOrders(int n, String gdsid) throws Exception {
        placeOrders(n, gdsid, 60);
    }

    protected void placeOrders(int n, String gdsid, int payid) throws Exception {
        String cookie = login();
        for (int i = 0; i < n; i++) {
            call("http://m.shop.example/d1/appapi/app_buynow.jsp?gdsid=" + gdsid + "&count=1", cookie);
            call("https://m.shop.example/d1/appapi/app_buynowdown.jsp?addid=301&payid=" + payid, cookie);
        }
    }

    /** Settles the member's cart by instalments (plan fq), as if from another device; returns the order id. */
    protected String settleCartByInstalments(int fq) throws Exception {
        call("https://m.shop.example/d1/ajax/flow/flowDone2016.jsp?addressId=301&payId=100&fq=" + fq, login());
        return server.orderIds(DEMO_PHONE).get(0);
    }

    /** Cancels the order as if from another device. */
    protected void cancelElsewhere(String orderId) throws Exception {
        call("https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid=" + orderId, login());
    }
}
