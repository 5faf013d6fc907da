/*
 * Places orders through the confirm screen and the pay screen, then checks the result on screen
 * and in the server's orders, cart lines and pay requests. Each screen is built with open, which
 * takes the intent the previous screen started and keeps its ActivityController in screens. This
 * lets back replay the lifecycle of returning to the lower screen. settle covers the path from the
 * cart tab to a loaded confirm screen, and submit covers the path from 提交订单 to the placed order's
 * pay screen. Waits that need delayed work to run call advanced inside their condition, which
 * moves the clock 50 ms on each poll.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvalio.kubolo.activity.AddressActivity;
import com.cyvalio.kubolo.activity.AllOrderActivity;
import com.cyvalio.kubolo.activity.ComfirmOrderActivity;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.NewAddressActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.activity.OrderPuyActivity;
import com.cyvalio.kubolo.activity.RegistActivity;
import com.cyvalio.kubolo.activity.UseYouhuiQuanActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.wxapi.Constants;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Confirm the order (address, coupon, cash on delivery, instalments), buy now, pay. */
public class CheckoutTest extends ShopTestBase {

    /**
     * Keyed by the activity instance that open returned; back looks both screens up here, so every
     * screen it pauses or resumes must have come from open.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Test
    public void settleTheCartWithACouponAndAnotherAddress() {
        OrderDetailsActivity confirm = settle();
        assertTrue(shows(confirm, "广东省深圳市南山区科技园科苑路1号"));
        assertEquals("1", text(confirm, R.id.tv_yhq_number));
        // With no coupon picked, the amount to pay equals the cart's single 99.00 line.
        assertEquals("￥99.00", text(confirm, R.id.need_puy_money));

        confirm.findViewById(R.id.rl_act_addressdetail_youhui).performClick();
        UseYouhuiQuanActivity coupons = open(confirm, UseYouhuiQuanActivity.class);
        waitUntil("the usable coupons", () -> shows(coupons, "满88元可用"));
        // Only coupons whose threshold the 99.00 order reaches are listed, so the 199 one stays
        // hidden.
        assertFalse(shows(coupons, "满199元可用"));
        tapRow(viewWithText(coupons.getWindow().getDecorView(), "满88元可用"));
        back(coupons, confirm);
        // The 88-threshold coupon takes 5.0 off, so 99.00 - 5.0 = 94.00; the new price shows once
        // the confirm screen has resumed.
        waitUntil("the new price", () -> "￥94.00".equals(text(confirm, R.id.need_puy_money)));
        assertEquals("-5.0", text(confirm, R.id.yhq_status));

        confirm.findViewById(R.id.rl_act_addressdetail_address).performClick();
        AddressActivity addresses = open(confirm, AddressActivity.class);
        waitUntil("the addresses", () -> shows(addresses, "建国路88号"));
        tapRow(viewWithText(addresses.getWindow().getDecorView(), "建国路88号"));
        back(addresses, confirm);
        assertTrue(shows(confirm, "北京市北京市朝阳区建国路88号"));
        assertEquals("李四", text(confirm, R.id.tv_addressdetail_name));

        OrderPuyActivity placed = submit(confirm);
        // This is the member's first order, so its id is read from the server at index 0; status 1
        // is the unpaid state the other tests also expect, and the cart is emptied.
        String id = server.orderIds(DEMO_PHONE).get(0);
        assertEquals(id, text(placed, R.id.tv_number));
        assertEquals("94.00元", text(placed, R.id.tv_money));
        assertEquals("微信支付", text(placed, R.id.tv_method));
        assertEquals(Integer.valueOf(1), server.orderStatus(id));
        assertTrue(server.cartLines(DEMO_PHONE).isEmpty());
    }

    @Test
    public void cashOnDeliveryWhereAllowedNeedsNoPayment() {
        OrderDetailsActivity confirm = settle();
        confirm.findViewById(R.id.rb_hdfk).performClick();
        // the check's reply closes its dialog a moment before it sets the method
        waitUntil("the check", () -> "0".equals(ReflectionHelpers.getField(confirm, "payid")));
        assertTrue(((android.widget.RadioButton) confirm.findViewById(R.id.rb_hdfk)).isChecked());

        OrderPuyActivity placed = submit(confirm);
        assertEquals("订单提交成功!您需支付99.00元", text(placed, R.id.tv_flag));
        assertEquals("货到付款", text(placed, R.id.tv_method));
        // No payment is needed, so the pay button is hidden and the order goes to status 2 instead
        // of 1.
        assertEquals(View.GONE, placed.findViewById(R.id.bt_use).getVisibility());
        assertEquals(Integer.valueOf(2), server.orderStatus(server.orderIds(DEMO_PHONE).get(0)));
    }

    @Test
    public void instalmentsArePaidThroughAlipayAndTheOrderStaysUnpaid() {
        OrderDetailsActivity confirm = settle();
        confirm.findViewById(R.id.rb_hbfq).performClick();
        waitUntil("the plans", () -> shadowOf(app).getLatestPopupWindow() != null);
        View plans = shadowOf(app).getLatestPopupWindow().getContentView();
        // Each plan shows the amount per period for 3, 6 and 12 periods; after tapping rl_c2, the
        // pay request must carry fq "2".
        assertTrue(shownTexts(plans).containsAll(Arrays.asList("33.76元 × 3期", "17.24元 × 6期", "8.87元 × 12期")));
        plans.findViewById(R.id.rl_c2).performClick();
        plans.findViewById(R.id.click_to_dismiss).performClick();

        OrderPuyActivity placed = submit(confirm);
        String id = server.orderIds(DEMO_PHONE).get(0);
        assertEquals("花呗分期", text(placed, R.id.tv_method));
        placed.findViewById(R.id.bt_use).performClick();
        waitUntil("the Alipay order string", () -> server.payRequests().size() == 1);
        Map<String, String> asked = server.payRequests().get(0);
        // The server records each pay request as a map; the order id, method, full 99.00 amount
        // and plan are compared in one list.
        assertEquals(Arrays.asList(id, "支付宝支付", "99.00", "2"),
                Arrays.asList(asked.get("odrid"), asked.get("method"), asked.get("amount"), asked.get("fq")));

        // the Alipay SDK cannot reach its service; whatever it answers, the order page follows
        waitUntil("the order page", () -> advanced() && shadowOf(placed).peekNextStartedActivity() != null);
        WXPayEntryActivity order = open(placed, WXPayEntryActivity.class);
        waitUntil("the order", () -> advanced() && shows(order, id));
        assertTrue(shows(order, "等待付款"));
        assertTrue(shows(order, "实付金额(花呗分期)"));
        assertEquals(Integer.valueOf(1), server.orderStatus(id));
    }

    @Test
    public void submittingWithoutAnAddressIsRefusedUntilOneIsAdded() {
        // A new number, so this member starts with no address, no order and no cart.
        String phone = "13512345678";
        MainActivity start = startMain();
        pickTab(start, R.id.rb_content_fragment_my);
        start.findViewById(R.id.iv_fragment_my_icon).performClick();
        LoginActivity login = open(start, LoginActivity.class);
        login.findViewById(R.id.tv_login_regist).performClick();
        RegistActivity regist = open(login, RegistActivity.class);
        type(regist, R.id.et_regist_phone, phone);
        countsDown(regist, "countdown");
        regist.findViewById(R.id.tv_regist_getcode).performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        // The code is taken from what the server recorded for this phone, so the test types the
        // code the app asked for.
        type(regist, R.id.et_regist_code, server.lastSmsCode(phone));
        type(regist, R.id.et_regist_password, "abc123");
        regist.findViewById(R.id.tv_regist_regist).performClick();
        // The registration stores the login and closes after asking for the main screen.
        waitUntil("the new member's start", () -> advanced() && regist.isFinishing());
        // The main screen is built from the intent that the registration started, so it runs with
        // the new member's stored login.
        MainActivity main = open(regist, MainActivity.class);
        pickTab(main, R.id.rb_content_fragment_home);
        MyGoodsDetailsActivity detail = openGoods(main, "无线蓝牙耳机");
        tapText(detail, "加入购物车");
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("the specs", () -> viewWithText(pop, "黑色") != null);
        // The add is made without tapping a spec; the line it produces, 10000001/白色 x1, is
        // asserted after the refusal.
        pop.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        waitUntil("added", () -> shadowOf(app).getLatestPopupWindow().getContentView() != pop);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gotopuy).performClick();
        waitUntil("the cart", () -> advanced() && shows(main, "去结算"));
        tapText(main, "去结算");
        OrderDetailsActivity confirm = open(main, OrderDetailsActivity.class);
        waitUntil("the goods", () -> shows(confirm, "无线蓝牙耳机") && advanced());
        // An empty name on the confirm screen shows that the member has no address yet.
        assertEquals("", text(confirm, R.id.tv_addressdetail_name));

        tapText(confirm, "提交订单");
        // The refusal happens on the screen: no order is created and the cart line survives.
        assertEquals("请设置收货人信息", lastToast());
        assertFalse(confirm.isFinishing());
        assertTrue(server.orderIds(phone).isEmpty());
        assertEquals(Arrays.asList("10000001/白色 x1"), server.cartLines(phone));

        // with an address added from the confirm screen, the order goes through
        confirm.findViewById(R.id.rl_act_addressdetail_address).performClick();
        AddressActivity addresses = open(confirm, AddressActivity.class);
        addresses.findViewById(R.id.tv_act_address_newaddress).performClick();
        NewAddressActivity form = open(addresses, NewAddressActivity.class);
        type(form, R.id.et_editoraddress_username, "王五");
        type(form, R.id.et_editoraddress_phone, phone);
        pickRegion(form, "浙江省", "杭州市", "西湖区");
        type(form, R.id.et_editoraddress_more_address, "文三路100号");
        form.findViewById(R.id.tv_editoraddress_save).performClick();
        waitUntil("the form closes", form::isFinishing);
        // The form finished itself; resuming the address list makes it reload so that the new
        // entry appears.
        back(form, addresses);
        waitUntil("the new address", () -> shows(addresses, "文三路100号"));
        tapRow(viewWithText(addresses.getWindow().getDecorView(), "文三路100号"));
        back(addresses, confirm);
        assertEquals("王五", text(confirm, R.id.tv_addressdetail_name));
        submit(confirm);
        assertEquals(1, server.orderIds(phone).size());
    }

    @Test
    public void buyNowConfirmsThePresaleDepositAndLeadsToPayment() {
        storeDemoLogin();
        MainActivity main = startMain();
        MyGoodsDetailsActivity detail = openGoods(main, "便携投影仪（预售）");
        waitUntil("the deposit button", () -> shows(detail, "支付定金 ¥100.00"));
        tapText(detail, "支付定金");
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("the price", () -> viewWithText(pop, "1299") != null);
        pop.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        // The buy-now popup starts ComfirmOrderActivity, not the OrderDetailsActivity that the
        // cart path uses.
        waitUntil("the confirm screen", () -> advanced() && shadowOf(detail).peekNextStartedActivity() != null);
        ComfirmOrderActivity confirm = open(detail, ComfirmOrderActivity.class);
        waitUntil("the buy-now goods", () -> shows(confirm, "便携投影仪（预售）") && shows(confirm, "深圳") && advanced());
        // The stages split the 1299 price: the 100.00 deposit counts as 200.00, so the remainder
        // is 1299 - 200.00 = 1099.00.
        assertTrue(shows(confirm, "阶段1: 定金  ¥100.00（可抵200.00元）"));
        assertTrue(shows(confirm, "阶段2: 商品尾款  ¥1099.00"));
        waitUntil("the usable coupons", () -> "2".equals(text(confirm, R.id.tv_yhq_number)));

        confirm.findViewById(R.id.rb_zhifubao).performClick();
        // The note holds & and #, and the last assertions check that it reaches the order page
        // unchanged.
        type(confirm, R.id.ed_text, "放门口&勿按铃#2");
        tapText(confirm, "提交订单");
        waitUntil("the Alipay order string", () -> server.payRequests().size() == 1);
        String id = server.orderIds(DEMO_PHONE).get(0);
        // Only the 100.00 deposit is asked of Alipay, not the full price.
        assertEquals(Arrays.asList(id, "支付宝支付", "100.00"), Arrays.asList(server.payRequests().get(0).get("odrid"),
                server.payRequests().get(0).get("method"), server.payRequests().get(0).get("amount")));
        waitUntil("the order page", () -> advanced() && shadowOf(confirm).peekNextStartedActivity() != null);
        WXPayEntryActivity order = open(confirm, WXPayEntryActivity.class);
        waitUntil("the order", () -> advanced() && shows(order, id));
        assertTrue(shows(order, "定金等待付款"));
        assertTrue(shows(order, "放门口&勿按铃#2"));
        assertEquals(Integer.valueOf(1), server.orderStatus(id));
    }

    @Test
    public void theBankOptionOpensItsPayPageAndTheOrderStaysUnpaid() {
        OrderDetailsActivity confirm = settle();
        confirm.findViewById(R.id.rb_yiwangtong).performClick();
        OrderPuyActivity placed = submit(confirm);
        String id = server.orderIds(DEMO_PHONE).get(0);
        assertEquals("一网通支付", text(placed, R.id.tv_method));

        placed.findViewById(R.id.bt_use).performClick();
        waitUntil("the bank page", () -> advanced() && shadowOf(placed).peekNextStartedActivity() != null);
        Intent bank = shadowOf(placed).peekNextStartedActivity();
        // The bank option opens an in-app page: its intent carries zhpay true and a url whose JSON
        // holds the order number.
        assertTrue(bank.getBooleanExtra("zhpay", false));
        assertTrue(bank.getStringExtra("url").contains("\"orderNo\":\"" + id + "\""));
        ZTActivity page = open(placed, ZTActivity.class);
        assertTrue(shows(page, "一网通支付"));
        assertEquals("一网通支付", server.payRequests().get(0).get("method"));
        assertEquals(Integer.valueOf(1), server.orderStatus(id));
    }

    @Test
    public void theOrderPageOffersWeChatPayAndShowsTheOrderPaidOnceItIs() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_my);
        waitUntil("the order counts", () -> shows(main, "待付款("));
        tapText(main, "全部订单");
        AllOrderActivity list = open(main, AllOrderActivity.class);
        waitUntil("the orders", () -> advanced() && shows(list, "D1000001"));
        tapText(list, "订单详情");
        WXPayEntryActivity order = open(list, WXPayEntryActivity.class);
        waitUntil("the order", () -> advanced() && shows(order, "D1000001"));
        assertTrue(shows(order, "等待付款"));

        // WeChat is not installed here: the app says so, and the order stays unpaid
        tapText(order, "去付款");
        // The toast comes straight from the tap, so it is checked without a wait.
        assertEquals("请安装微信", lastToast());
        assertEquals(Integer.valueOf(1), server.orderStatus("D1000001"));

        // markPaid changes the order only on the server; the old page is finished and a new one
        // opened from the list so it shows the new status.
        server.markPaid("D1000001");
        order.finish();
        tapText(list, "订单详情");
        WXPayEntryActivity paid = open(list, WXPayEntryActivity.class);
        waitUntil("the paid order", () -> advanced() && shows(paid, "D1000001") && !shows(paid, "等待付款"));
        assertTrue(shows(paid, "待发货"));
        assertTrue(shows(paid, "商品正在备货中"));
        assertEquals(View.GONE, paid.findViewById(R.id.bt_dfk_puy).getVisibility());
    }

    @Test
    public void theOrderPageWeChatReturnsToOutlivesATurn() {
        storeDemoLogin();
        startMain();
        Constants.ORDER_ID = "D1000001";
        // The order id is set in Constants.ORDER_ID before the page is built; recreate() tears the
        // page down and builds it again, as a configuration change does, and the page must still
        // load.
        WXPayEntryActivity order = Robolectric.buildActivity(WXPayEntryActivity.class).setup().recreate().get();
        waitUntil("the order page", () -> advanced() && shows(order, "订单详情"));
    }

    /** From the start, logged in: the cart tab's 去结算 and the confirm screen with its data. */
    private OrderDetailsActivity settle() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart", () -> shows(main, "便携蓝牙音箱"));
        tapText(main, "去结算");
        OrderDetailsActivity confirm = open(main, OrderDetailsActivity.class);
        // The wait needs the goods, the default address and a coupon count of 1, so callers start
        // from a fully loaded screen.
        waitUntil("the order to confirm", () -> shows(confirm, "便携蓝牙音箱") && shows(confirm, "深圳")
                && "1".equals(text(confirm, R.id.tv_yhq_number)) && advanced());
        return confirm;
    }

    /** 提交订单: the confirm screen closes and the placed order's pay screen shows. */
    private OrderPuyActivity submit(OrderDetailsActivity confirm) {
        tapText(confirm, "提交订单");
        // Placing the order finishes the confirm screen; only then is the pay screen's intent
        // ready for open.
        waitUntil("the order placed", () -> confirm.isFinishing());
        OrderPuyActivity placed = open(confirm, OrderPuyActivity.class);
        // tv_money ends in 元 only once the placed order's amount has been filled in.
        waitUntil("the placed order", () -> text(placed, R.id.tv_money).endsWith("元"));
        return placed;
    }

    private MyGoodsDetailsActivity openGoods(MainActivity main, String name) {
        // Each poll moves the clock 50 ms so the home shelf's delayed load can arrive.
        waitUntil("the home shelf", () -> advanced() && shows(main, name));
        tapRow(viewWithText(main.getWindow().getDecorView(), name));
        return open(main, MyGoodsDetailsActivity.class);
    }

    /** Lets the app clock run a little (delayed loads); true, to be used inside conditions. */
    private boolean advanced() {
        // Returns true so it can come first in an && chain and leave the real condition to decide.
        advance(50);
        return true;
    }

    /** The activity the app started next, created by the host; kept to be paused and resumed. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened once; a missing or different screen fails at once and shows what was started
        // instead.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, was " + next);
        }
        // setup takes the screen through create, start and resume before its controller is stored.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The user is back on a screen after the one above it closed itself, as the host does it. */
    private void back(Activity top, Activity under) {
        // Only a screen that finished itself may be left. The top screen pauses first, then the
        // lower one, still resumed in Robolectric, is paused and resumed so its resume-time
        // reloads run, and then the top stops and is destroyed.
        assertTrue(top.getClass().getSimpleName() + " closed", top.isFinishing());
        screens.get(top).pause();
        screens.get(under).pause().resume();
        screens.get(top).stop().destroy();
        // 100 ms of clock lets the reloads started on resume come back.
        advance(100);
    }
}
