/*
 * Checks NetDataUtil's request path against the shop server: get sends one request through a new
 * NetDataUtil with a main-looper Handler, and the callback records the tag and reply. The login
 * reply must leave a JSESSIONID cookie in SpUtil, and the next request, to another host, depends
 * on that session.
 */
package com.cyvalio.kubolo.utils;

import android.os.Handler;
import android.os.Looper;

import com.cyvalio.kubolo.ShopTestBase;
import com.cyvalio.kubolo.bean.NetParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetDataUtilTest extends ShopTestBase {

    /**
     * Filled from the callback and read by the polling lambda; both lists are guarded by the
     * replies lock.
     */
    private final List<String> replies = new ArrayList<>();
    private final List<Integer> tags = new ArrayList<>();

    private void get(int tag, List<NetParams> params, String url) {
        new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                synchronized (replies) {
                    tags.add(curGetRequestType);
                    replies.add(result);
                }
            }
        }).getNetData(false, false, tag, params, url, app, new Handler(Looper.getMainLooper()), null);
        // The wait asks for exactly one more reply than was recorded, so requests are made one at
        // a time; waitUntil runs the main looper, which lets posts to the Handler deliver the
        // callback.
        final int expected = tags.size() + 1;
        waitUntil("reply " + tag, () -> {
            synchronized (replies) {
                return replies.size() == expected;
            }
        });
    }

    @Test
    public void replyReachesCallbackWithItsTagAndSessionCarriesAcrossHosts() {
        List<NetParams> login = new ArrayList<>();
        login.add(new NetParams("username", DEMO_PHONE));
        login.add(new NetParams("password", DEMO_PASSWORD));
        login.add(new NetParams("device", "android"));
        get(7, login, "https://m.kubolo.com/d1/appapi/app_login.jsp");
        assertEquals(Integer.valueOf(7), tags.get(0));
        assertTrue(replies.get(0), replies.get(0).contains("\"success\":true"));
        // SpUtil keeps the session cookie under the key cookie.
        assertTrue(SpUtil.getInstance(app).getString("cookie", "").startsWith("JSESSIONID="));

        // Another of the app's hosts, over https: the member's addresses need the session above.
        get(8, null, "https://m.shop.example/d1/appapi/app_addrs.jsp");
        assertEquals(Integer.valueOf(8), tags.get(1));
        assertTrue(replies.get(1), replies.get(1).contains("深圳"));
    }
}
