/*
 * Drives the member's order screens end to end against the test shop server. Each test starts from
 * the 我的 tab through myTab, opens a list by tapping, then moves between screens with go and back,
 * so the base class pauses, restarts, delivers results and resumes screens as the app would.
 * Changes made on the server mid-test (placeOrders, markPaid, cancelElsewhere,
 * settleCartByInstalments) are then checked against the rows, counts, dialogs, popups and toasts
 * the app shows. Lists load in pages, so counts are awaited with waitOrders after each scrollToEnd
 * or reload rather than read once, and screens are left in stack order because back returns to
 * each screen's opener.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.kubolo.activity.AllOrderActivity;
import com.cyvalio.kubolo.activity.CartActivity;
import com.cyvalio.kubolo.activity.DaiFahuoActivity;
import com.cyvalio.kubolo.activity.DaiFukuanActivity;
import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.activity.DaiShouhuoActivity;
import com.cyvalio.kubolo.activity.JiaoyiSuccesfulActivity;
import com.cyvalio.kubolo.activity.JifenShoppingActivity;
import com.cyvalio.kubolo.activity.OrderSearchActivity;
import com.cyvalio.kubolo.activity.PingjiaActivity;
import com.cyvalio.kubolo.activity.SuccessfulActivity;
import com.cyvalio.kubolo.activity.WuliuInfoActivity;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's orders, from the 我的 tab. */
public class OrdersTest extends OrderTestBase {

    /**
     * go fails the test unless tapping the link started AllOrderActivity, and leaves the 我的 tab
     * stopped beneath the list.
     */
    private AllOrderActivity allOrders(MainActivity main) {
        tapText(main, "查看全部订单");
        return go(main, AllOrderActivity.class);
    }

    @Test
    public void allOrdersPageThroughTheMembersOrdersAndRefresh() throws Exception {
        // With the seven seeded orders this makes 27 in all, which the list loads as a first page
        // of 18 and then 9 more, with the new orders first.
        placeOrders(20, "10000013");
        AllOrderActivity all = allOrders(myTab());
        waitOrders(all, 18);
        // D1000001 is the oldest seeded order, so it falls beyond the first 18 rows.
        assertFalse(states(all).containsKey("D1000001"));

        scrollToEnd(all);
        waitOrders(all, 27);
        assertRow(all, "D1000001", "机械键盘", "合计:￥299.00(含运费￥0.0)", "等待付款", "付款", "取消订单", "联系客服");
        assertRow(all, "D1000002", "无线静音鼠标", "多功能读卡器", "等待发货", "订单详情", "联系客服");
        assertRow(all, "D1000003", "智能运动手环", "配送中", "确认收货", "查看物流");
        assertRow(all, "D1000004", "月球小夜灯", "待评价", "评价得惊喜", "查看物流");
        assertRow(all, "D1000005", "无线蓝牙耳机", "已完成", "查看物流", "参与抽奖");
        assertRow(all, "D1000006", "迷你电煮锅", "已取消", "删除订单");
        assertRow(all, "D1000007", "便携投影仪（预售）", "待付定金", "定金:￥100.0");
        // Even with all 27 rows loaded, D1000008 is absent; it is only reached through the search
        // screen's history filter below.
        assertFalse(states(all).containsKey("D1000008"));

        // back from an order's page the list starts again from its first page
        tapRow(all, "D1000005");
        // The order page is WXPayEntryActivity; back restarts and resumes the list, which reloads
        // only its first page, so the count drops from 27 to 18.
        back(go(all, WXPayEntryActivity.class));
        waitOrders(all, 18);

        // pulled down, the list shows what changed meanwhile
        String newest = server.orderIds(DEMO_PHONE).get(0);
        assertEquals("等待付款", states(all).get(newest));
        server.markPaid(newest);
        // The refresh replaces the rows rather than appending, so the count stays at 18 while the
        // paid order's state changes.
        pullDown(all);
        waitUntil("the paid order", () -> "等待发货".equals(states(all).get(newest)));
        assertEquals(18, orderCount(all));
    }

    @Test
    public void listsByStateShowOnlyTheirOrdersAndMatchTheCounts() throws Exception {
        placeOrders(20, "10000013");
        List<String> ids = server.orderIds(DEMO_PHONE);
        for (String id : ids.subList(0, 7)) {
            // Unpaid orders become 20 − 7 = 13 plus the seeded D1000001 and D1000007, giving 15;
            // to ship become 7 plus D1000002, giving 8.
            server.markPaid(id);
        }
        MainActivity main = myTab();
        waitShows(main, "待付款(15)");
        assertTrue(shows(main, "待发货(8)") && shows(main, "待收货(1)") && shows(main, "待评价(1)"));

        tap(main, R.id.rl_fragment_my_pay);
        Activity list = go(main, DaiFukuanActivity.class);
        // This list's first page holds 12 rows; the second scrollToEnd then checks that nothing
        // loads past 15.
        waitOrders(list, 12);
        scrollToEnd(list);
        waitOrders(list, 15);
        scrollToEnd(list);
        Map<String, String> states = states(list);
        assertEquals(15, orderCount(list));
        assertEquals(15, states.size());
        assertEquals("待付定金", states.get("D1000007"));
        // D1000007 awaits its deposit, so 待付款 lists that state alongside 等待付款.
        assertEquals(new HashSet<>(Arrays.asList("等待付款", "待付定金")), new HashSet<>(states.values()));
        // back from an order's page the list starts again from its first page
        tapRow(list, "D1000001");
        back(go(list, WXPayEntryActivity.class));
        waitOrders(list, 12);
        back(list);

        tap(main, R.id.rl_fragment_my_send);
        list = go(main, DaiFahuoActivity.class);
        waitOrders(list, 6);
        scrollToEnd(list);
        waitOrders(list, 8);
        scrollToEnd(list);
        states = states(list);
        assertEquals(8, states.size());
        assertEquals(Collections.singleton("等待发货"), new HashSet<>(states.values()));
        // ids.get(6) is the last of the seven orders marked paid, so it arrives on the second page
        // of this list.
        assertTrue(states.containsKey("D1000002") && states.containsKey(ids.get(6)));
        back(list);

        tap(main, R.id.rl_fragment_my_gain);
        list = go(main, DaiShouhuoActivity.class);
        waitOrders(list, 1);
        assertEquals(Collections.singletonMap("D1000003", "配送中"), states(list));
        back(list);

        tap(main, R.id.rl_fragment_my_evaluate);
        list = go(main, DaiPingjiaActivity.class);
        waitOrders(list, 1);
        assertEquals(Collections.singletonMap("D1000004", "待评价"), states(list));
    }

    /** Searches from 全部订单's search icon: a keyword, or one of the filter buttons. */
    private void search(AllOrderActivity all, String keyword, int button, String orderId, String state) {
        tap(all, R.id.ib_right_image);
        OrderSearchActivity s = go(all, OrderSearchActivity.class);
        waitShows(s, "历史订单");
        if (keyword != null) {
            // type is skipped for the filter buttons, which search by order state or period alone.
            type(s, R.id.category_head_et, keyword);
        }
        tap(s, button);
        // back presses back unless the search screen already finished itself, then passes its
        // result to 全部订单, which must then list exactly orderId with that state.
        back(s);
        waitUntil(orderId, () -> Collections.singletonMap(orderId, state).equals(states(all)));
    }

    @Test
    public void searchOrdersByKeywordAndPeriod() {
        AllOrderActivity all = allOrders(myTab());
        waitOrders(all, 7);
        search(all, "键盘", R.id.class_title_search_text, "D1000001", "等待付款");
        search(all, null, R.id.bt_order_yqx, "D1000006", "已取消");
        // the history (earlier period) orders
        search(all, null, R.id.bt_order_ywc_ls, "D1000008", "已完成");
        search(all, null, R.id.bt_order_yqx_ls, "D1000009", "已取消");
        assertTrue(shows(all, "搜索订单"));

        // an empty keyword is refused and the search screen stays
        tap(all, R.id.ib_right_image);
        OrderSearchActivity s = go(all, OrderSearchActivity.class);
        tap(s, R.id.class_title_search_text);
        // The keyword box is left empty here, so the search is refused with a toast.
        assertEquals("关键词不能为空", lastToast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void cancelAnUnpaidOrderAndDeleteACancelledOne() {
        MainActivity main = myTab();
        // The seeded member has two unpaid orders, D1000001 and D1000007.
        assertTrue(shows(main, "待付款(2)"));
        AllOrderActivity all = allOrders(main);
        waitOrders(all, 7);
        tapIn(row(all, "D1000001"), "取消订单");
        confirm("取消订单后，本单享有的优惠可能会一并取消", "是");
        // The cancelled row leaves this list at once, 7 → 6, and the server marks the order -1.
        waitOrders(all, 6);
        assertEquals(Integer.valueOf(-1), server.orderStatus("D1000001"));

        tapIn(row(all, "D1000006"), "删除订单");
        assertTrue(shownTexts(popup()).contains("确定要删除该订单吗？"));
        tapIn(popup(), "确定");
        // The delete question shows in a popup window, not an AlertDialog, so it is read through
        // popup() rather than confirm.
        waitOrders(all, 5);

        back(all);
        waitShows(main, "待付款(1)");
        all = allOrders(main);
        // A fresh load shows 7 − 1 deleted = 6 orders, with D1000001 back in the list as
        // cancelled.
        waitOrders(all, 6);
        Map<String, String> states = states(all);
        assertEquals("已取消", states.get("D1000001"));
        assertFalse(states.containsKey("D1000006"));
    }

    @Test
    public void aCancelTheShopRefusesIsToldAndTheListStaysUsable() throws Exception {
        DaiFukuanActivity.context = null; // 待付款 not opened in this run of the app
        AllOrderActivity all = allOrders(myTab());
        waitOrders(all, 7);
        // The order is already cancelled on the server, so the app's own cancel is refused and its
        // row stays as it was until refreshed.
        cancelElsewhere("D1000001");
        tapIn(row(all, "D1000001"), "取消订单");
        confirm("取消订单后，本单享有的优惠可能会一并取消", "是");
        waitUntil("the refusal", () -> "取消订单失败，请联系客服取消".equals(lastToast()));
        assertEquals(7, orderCount(all));
        pullDown(all);
        waitUntil("the cancelled order", () -> "已取消".equals(states(all).get("D1000001")));
    }

    @Test
    public void aPlainAlipayPaymentAfterAnInstalmentOneAsksForNoInstalments() throws Exception {
        // The instalment order, the buy-now order and the seven seeded orders make the 9 rows
        // awaited below.
        String instalments = settleCartByInstalments(2);
        placeOrders(1, "10000013", 20);
        String alipay = server.orderIds(DEMO_PHONE).get(0);
        MainActivity main = myTab();
        AllOrderActivity all = allOrders(main);
        waitOrders(all, 9);
        // Paying the instalment order first checks that its plan 2 is not carried into the next
        // payment, which must ask for 0.
        assertEquals(Arrays.asList("2", "0"), Arrays.asList(pay(all, instalments), pay(all, alipay)));

        back(all);
        tap(main, R.id.rl_fragment_my_pay);
        Activity unpaid = go(main, DaiFukuanActivity.class);
        // The two new unpaid orders join the seeded two, giving 4.
        waitOrders(unpaid, 4);
        assertEquals(Arrays.asList("2", "0"), Arrays.asList(pay(unpaid, instalments), pay(unpaid, alipay)));
    }

    /** The order row's pay button; returns the instalment plan (fq) the payment request asked for. */
    private String pay(Activity list, String orderId) {
        // The request count before the tap marks where this tap's request lands: index before in
        // the recorded list.
        int before = server.payRequests().size();
        row(list, orderId).findViewById(R.id.bt_dfk_puy).performClick();
        waitUntil("the payment request", () -> server.payRequests().size() > before);
        return server.payRequests().get(before).get("fq");
    }

    @Test
    public void confirmReceiptShowsPointsAndRecommendations() {
        MainActivity main = myTab();
        tap(main, R.id.rl_fragment_my_gain);
        DaiShouhuoActivity list = go(main, DaiShouhuoActivity.class);
        waitOrders(list, 1);
        tapIn(row(list, "D1000003"), "确认收货");
        confirm("您确定收到货了吗？", "确定");
        // The success screen starts only after the server answers, so the test waits for the start
        // before go reads it.
        waitStarted(list);
        SuccessfulActivity done = go(list, SuccessfulActivity.class);
        waitShows(done, "便携蓝牙音箱");
        assertTrue(shownTexts(done.getWindow().getDecorView()).containsAll(Arrays.asList("交易成功", "159", "为你推荐", "￥99.00")));
        assertEquals(Integer.valueOf(4), server.orderStatus("D1000003"));
        // The member's points grow by the 159 the success page shows.
        assertEquals(350 + 159, server.points(DEMO_PHONE));

        back(done);
        // The only awaiting-receipt order was confirmed, so the reloaded list is empty.
        waitShows(list, "暂无相关订单");
        back(list);
        // The confirmed order moves from 待收货 to 待评价, raising that count to 2.
        waitShows(main, "待评价(2)");
        assertFalse(shows(main, "待收货("));
    }

    @Test
    public void logisticsShowTheShipmentsTrackingSteps() {
        MainActivity main = myTab();
        tap(main, R.id.rl_fragment_my_gain);
        DaiShouhuoActivity list = go(main, DaiShouhuoActivity.class);
        waitOrders(list, 1);
        tapIn(row(list, "D1000003"), "查看物流");
        WuliuInfoActivity wuliu = go(list, WuliuInfoActivity.class);
        // The tracking steps arrive after the screen opens, so the first step is awaited before
        // the page's texts are read.
        waitShows(wuliu, "您的订单已确认");
        List<String> shown = shownTexts(wuliu.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("快递公司:顺丰速运", "运单号:SF1234567890",
                "【深圳南山】快件正在派送中，派送员：王师傅，电话13700000000", "顺丰速运已收取快件",
                "您的订单已交由顺丰速运配送，运单号SF1234567890")));
    }

    @Test
    public void orderPageShowsTheOrderAndItsButtonsAct() {
        AllOrderActivity all = allOrders(myTab());
        waitOrders(all, 7);
        tapRow(all, "D1000001");
        // Tapping the row itself, not a button, opens the order page.
        WXPayEntryActivity page = go(all, WXPayEntryActivity.class);
        waitShows(page, "机械键盘");
        List<String> shown = shownTexts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单详情", "D1000001", "等待付款", "演示会员",
                "规格：青轴", "实付金额(微信支付)", "￥299.00", "取消订单")));
        assertTrue(shows(page, "广东省深圳市"));
        tap(page, R.id.bt_dfk_cancelorder);
        confirm("取消订单后，本单享有的优惠可能会一并取消", "是");
        waitShows(page, "已取消");
        assertEquals(Integer.valueOf(-1), server.orderStatus("D1000001"));
        back(page);
        // back resumes the list, which reloads and then shows the cancelled state.
        waitUntil("the cancelled order", () -> "已取消".equals(states(all).get("D1000001")));

        tapIn(row(all, "D1000003"), "订单详情");
        page = go(all, WXPayEntryActivity.class);
        waitShows(page, "智能运动手环");
        tap(page, R.id.bt_qrsh);
        confirm("您确定收到货了吗？", "确定");
        // Confirming receipt from the order page opens the review screen with the order id,
        // instead of the success screen the list opens.
        waitStarted(page);
        PingjiaActivity review = go(page, PingjiaActivity.class);
        assertEquals("D1000003", review.getIntent().getStringExtra("order_id"));
        assertEquals(Integer.valueOf(4), server.orderStatus("D1000003"));
    }

    @Test
    public void contactServiceAndTradeSuccessfulPage() {
        MainActivity main = myTab();
        AllOrderActivity all = allOrders(main);
        waitOrders(all, 7);
        tapIn(row(all, "D1000001"), "联系客服");
        CartActivity service = go(all, CartActivity.class);
        assertTrue(shows(service, "D1000001") && shows(service, "400-000-0000"));
        tap(service, R.id.bt_cart_call);
        Intent dial = shadowOf(service).getNextStartedActivity();
        // The call button opens the dialler with the number filled in rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // nothing in the app opens 交易成功 (JiaoyiSuccesfulActivity): opened as the host would
        JiaoyiSuccesfulActivity trade = Robolectric.buildActivity(JiaoyiSuccesfulActivity.class,
                new Intent(app, JiaoyiSuccesfulActivity.class)).setup().get();
        // trade is built directly and is never entered in the base class's screen map, so go does
        // not pause it; each go consumes the next intent trade started, in order.
        assertTrue(shows(trade, "交易成功") && shows(trade, "为你推荐"));
        tap(trade, R.id.tv_act_jiaoyi_goodsdetail);
        go(trade, DaiPingjiaActivity.class);
        tap(trade, R.id.tv_act_jifenshopping);
        go(trade, JifenShoppingActivity.class);
    }
}
