/*
 * Checks the help centre, push delivery, sharing, deep links and the start-up log, each starting
 * from MainActivity against the test server. The help test opens the five topic screens from
 * HelpCenterActivity and waits for a known question on each. Push messages go out as local
 * broadcasts and are checked in the log under the kubolo tag. The deep-link test launches
 * MainActivity with a VIEW intent and advances the clock to see when a product opens, and the log
 * test reads the server's start-up and page-view records while toggling the sendLogInfo
 * preference.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.cyvalio.kubolo.activity.AllOrderActivity;
import com.cyvalio.kubolo.activity.HelpCenterActivity;
import com.cyvalio.kubolo.activity.JPActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.helpcenter.GouWuActivity;
import com.cyvalio.kubolo.helpcenter.ShouHouActivity;
import com.cyvalio.kubolo.helpcenter.TuiHuanHuoActivity;
import com.cyvalio.kubolo.helpcenter.WuLiuActivity;
import com.cyvalio.kubolo.helpcenter.ZhiFuActivity;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help centre, push messages, sharing, opening the app from a link and the start-up
 * log, each from the app's start.
 */
public class ServicesTest extends ShopTestBase {

    /**
     * Polls until the activity shows the text, which also names the wait.
     */
    private void waitShows(final Activity a, final String text) {
        waitUntil(text, () -> shows(a, text));
    }

    @Test
    public void helpCentreTopicsListTheirQuestionsAndAnswers() {
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.rl_fragment_my_help).performClick();
        HelpCenterActivity help = follow(main, HelpCenterActivity.class);
        assertTrue(shows(help, "帮助中心"));

        // The five nouse rows open the shopping, payment, logistics, after-sales and refund topics
        // in that order.
        help.findViewById(R.id.rl_act_helpcenter_nouse1).performClick();
        GouWuActivity shopping = follow(help, GouWuActivity.class);
        waitShows(shopping, "如何下单？");
        assertTrue(shows(shopping, "购物问题") && shows(shopping, "商品缺货怎么办？"));
        // The answer must show each step on its own line and no raw p tag, so its markup is turned
        // into plain lines.
        assertTrue("the answer's steps on their own lines",
                shows(shopping, "第一步：在商品页选择规格和数量\n第二步：加入购物车或点击立即购买"));
        assertFalse(shows(shopping, "<p>"));

        help.findViewById(R.id.rl_act_helpcenter_nouse2).performClick();
        waitShows(follow(help, ZhiFuActivity.class), "支付失败怎么办？");
        help.findViewById(R.id.rl_act_helpcenter_nouse3).performClick();
        waitShows(follow(help, WuLiuActivity.class), "运费怎么收取？");
        help.findViewById(R.id.rl_act_helpcenter_nouse4).performClick();
        waitShows(follow(help, ShouHouActivity.class), "如何开具发票？");
        help.findViewById(R.id.rl_act_helpcenter_nouse5).performClick();
        waitShows(follow(help, TuiHuanHuoActivity.class), "退款多久到账？");
    }

    @Test
    public void pushMessageReachesTheMainScreensReceiver() {
        startMain();
        // The action and the three extra keys are MainActivity's own constants, so the broadcast
        // matches the receiver it registers.
        Intent push = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        push.putExtra(MainActivity.KEY_TITLE, "发货通知");
        push.putExtra(MainActivity.KEY_MESSAGE, "您的订单D1000002已发货");
        push.putExtra(MainActivity.KEY_EXTRAS, "{\"odrid\":\"D1000002\"}");
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(push);
        advance(100);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kubolo")) {
            logged.add(item.msg);
        }
        // The receiver logs the message and the extras, each on its own line with a trailing
        // newline.
        assertTrue(logged.toString(), logged.contains("message : 您的订单D1000002已发货\nextras : {\"odrid\":\"D1000002\"}\n"));
    }

    /** Taps the order's row in the order list and opens its order page. */
    private WXPayEntryActivity orderPage(AllOrderActivity orders, String orderId) {
        // The refreshable view wraps the ListView that holds the order rows.
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.refreshListView)).getRefreshableView();
        // More than five rows means the order list has loaded.
        waitUntil("the orders", () -> list.getCount() > 5);
        for (int i = 0; i < list.getCount(); i++) {
            // Only visible rows exist as children, so each position is selected in turn to bring
            // it on screen before its children are searched.
            list.setSelection(i);
            advance(20);
            for (int k = 0; k < list.getChildCount(); k++) {
                View row = list.getChildAt(k);
                if (viewWithText(row, orderId) != null) {
                    // The click passes the row's adapter position, not its child index.
                    list.performItemClick(row, list.getPositionForView(row), 0);
                    return follow(orders, WXPayEntryActivity.class);
                }
            }
        }
        throw new AssertionError("no row shows " + orderId);
    }

    private void waitShown(final View v) {
        // Advances 20 ms per poll so delayed layout can show the view.
        waitUntil("the view " + v, () -> {
            advance(20);
            return v.isShown();
        });
    }

    @Test
    public void shareButtonsSaySharingIsNotAvailableAndTheScreensStayUsable() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.tv_fragment_my_allorder).performClick();
        AllOrderActivity orders = follow(main, AllOrderActivity.class);

        // The done order's free-order draw; once drawn, its page offers to share the invitation.
        WXPayEntryActivity page = orderPage(orders, "D1000005");
        // ib_freeluck is the done order's draw button and appears once the page has loaded.
        waitShown(page.findViewById(R.id.ib_freeluck));
        page.findViewById(R.id.ib_freeluck).performClick();
        ZTActivity draw = follow(page, ZTActivity.class);
        // The draw page's 立即抽奖 link, which its web view loads.
        try (InputStream in = new URL(draw.getIntent().getStringExtra("url") + "&draw=1").openStream()) {
            // Fetching the draw page's url with draw=1, as its button's link does, performs the
            // draw; the reply must announce a prize.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("恭喜您抽中"));
        }
        // The order page is opened again so it reflects the finished draw and offers ib_freeluck2.
        page = orderPage(orders, "D1000005");
        View share = page.findViewById(R.id.ib_freeluck2);
        waitShown(share);
        share.performClick();
        // Sharing only shows a toast, and the page stays open.
        assertEquals("分享功能暂不可用", lastToast());
        assertFalse(page.isFinishing());

        // The order's goods still open, and the product's own share says the same.
        ListView goods = (ListView) page.findViewById(R.id.listview_producs);
        // The child index serves as the position, which matches while the goods list is at its
        // top.
        for (int k = 0; k < goods.getChildCount(); k++) {
            if (viewWithText(goods.getChildAt(k), "无线蓝牙耳机") != null) {
                goods.performItemClick(goods.getChildAt(k), k, 0);
            }
        }
        MyGoodsDetailsActivity detail = follow(page, MyGoodsDetailsActivity.class);
        waitShows(detail, "无线蓝牙耳机");
        detail.findViewById(R.id.bt_pop_fx).performClick();
        assertEquals("分享功能暂不可用", lastToast());
        // The product page still works after the share toast: adding it to favourites succeeds.
        detail.findViewById(R.id.bt_pop_act_goodsdetail_collect).performClick();
        waitUntil("the favourite", () -> "收藏成功".equals(lastToast()));
    }

    @Test
    public void linkOpensTheProductItNames() {
        // The param value is URL-encoded JSON whose gdsid names the product.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("kubolo://open?param=" + Uri.encode("{\"gdsid\":\"10000003\"}")));
        // The manifest routes the kubolo scheme to MainActivity.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = launch(MainActivity.class, link);
        // Nothing opens in the first 2.5 s; by 3.1 s the product screen has started.
        advance(2500);
        assertNull("not at once", shadowOf(main).peekNextStartedActivity());
        advance(600);
        final MyGoodsDetailsActivity detail = follow(main, MyGoodsDetailsActivity.class);
        assertEquals("10000003", detail.pId);
        waitShows(detail, "智能运动手环");

        // A link whose parameter names nothing opens nothing.
        MainActivity other = launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("kubolo://open?param=abc")));
        // A param that is not JSON naming a product opens nothing, even after 3.5 s, longer than
        // the delay seen above.
        advance(3500);
        assertNull(shadowOf(other).peekNextStartedActivity());
    }

    @Test
    public void startUpLogSendsTheDeviceAndTheViewsRecordedSince() {
        MainActivity main = myTab();
        // One start-up record is sent once the member's screen comes up.
        waitUntil("the start-up record", () -> server.startupLogs().size() == 1);
        Map<String, String> start = server.startupLogs().get(0);
        assertEquals(Build.MODEL, start.get("model"));
        assertEquals("android" + Build.VERSION.RELEASE, start.get("os"));
        assertEquals("M1001", start.get("member"));
        // After sending, the app stores sendLogInfo as false, which stops a second start-up
        // record.
        assertFalse(SpUtil.getInstance(app).getBoolean("sendLogInfo", true));

        // Pages viewed now are sent with the next start-up log.
        pickTab(main, R.id.rb_content_fragment_find);
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.ll_fragment_my_lotto).performClick();
        follow(main, JPActivity.class);
        // Page views are held back while browsing, not sent one by one.
        advance(500);
        assertTrue(server.viewLogs().isEmpty());
        assertEquals(1, server.startupLogs().size());

        // Setting the flag back to true lets the next start send a new record.
        SpUtil.getInstance(app).saveBoolean("sendLogInfo", true);
        startMain();
        waitUntil("the next start-up record and the views", () -> server.startupLogs().size() == 2
                && server.viewLogs().size() == 2);
        // The two views recorded since are sent with it, in order, with types 5 and 25.
        assertEquals("5", server.viewLogs().get(0).get("type"));
        assertEquals("25", server.viewLogs().get(1).get("type"));
    }
}
