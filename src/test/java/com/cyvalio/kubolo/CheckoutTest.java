package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.cyvalio.kubolo.activity.AddressActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.activity.OrderPuyActivity;
import com.cyvalio.kubolo.activity.UseYouhuiQuanActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends ShopTestBase {

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Test
    public void settle() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart", () -> shows(main, "便携蓝牙音箱"));
        tapText(main, "去结算");
        OrderDetailsActivity od = open(main, OrderDetailsActivity.class);
        waitUntil("the order", () -> shows(od, "便携蓝牙音箱") && shows(od, "深圳"));
        advance(500);
        System.out.println("OD: " + shownTexts(od.getWindow().getDecorView()));
        od.findViewById(R.id.rl_act_addressdetail_youhui).performClick();
        UseYouhuiQuanActivity yh = open(od, UseYouhuiQuanActivity.class);
        waitUntil("coupons", () -> shows(yh, "满88元可用"));
        CartTest.tapRow(viewWithText(yh.getWindow().getDecorView(), "满88元可用"));
        back(yh, od);
        waitUntil("price", () -> shows(od, "￥94.00"));
        System.out.println("OD: " + shownTexts(od.getWindow().getDecorView()));
        od.findViewById(R.id.rl_act_addressdetail_address).performClick();
        AddressActivity ad = open(od, AddressActivity.class);
        waitUntil("addrs", () -> shows(ad, "建国路88号"));
        CartTest.tapRow(viewWithText(ad.getWindow().getDecorView(), "建国路88号"));
        back(ad, od);
        advance(500);
        System.out.println("OD: " + shownTexts(od.getWindow().getDecorView()));
        tapText(od, "提交订单");
        waitUntil("gone", () -> od.isFinishing());
        OrderPuyActivity puy = open(od, OrderPuyActivity.class);
        waitUntil("puy", () -> shows(puy, "元"));
        System.out.println("PUY: " + shownTexts(puy.getWindow().getDecorView()));
        System.out.println("SRV: " + server.orderIds(DEMO_PHONE) + " " + server.cartLines(DEMO_PHONE));
        puy.findViewById(R.id.bt_use).performClick();
        advance(500);
        System.out.println("TOAST: " + lastToast());
    }

    @Test
    public void huabei() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart", () -> shows(main, "便携蓝牙音箱"));
        tapText(main, "去结算");
        OrderDetailsActivity od = open(main, OrderDetailsActivity.class);
        waitUntil("the order", () -> shows(od, "便携蓝牙音箱") && shows(od, "深圳"));
        od.findViewById(R.id.rb_hbfq).performClick();
        waitUntil("plans", () -> shadowOf(app).getLatestPopupWindow() != null);
        View p = shadowOf(app).getLatestPopupWindow().getContentView();
        advance(300);
        System.out.println("FQ: " + shownTexts(p));
        p.findViewById(R.id.rl_c2).performClick();
        p.findViewById(R.id.click_to_dismiss).performClick();
        advance(300);
        tapText(od, "提交订单");
        waitUntil("gone", () -> od.isFinishing());
        OrderPuyActivity puy = open(od, OrderPuyActivity.class);
        waitUntil("puy", () -> shows(puy, "元"));
        System.out.println("PUY: " + shownTexts(puy.getWindow().getDecorView()));
        puy.findViewById(R.id.bt_use).performClick();
        waitUntil("alipay asked", () -> !server.payRequests().isEmpty());
        System.out.println("PAYREQ: " + server.payRequests());
        waitUntil("order page", () -> { advance(100); return shadowOf(puy).peekNextStartedActivity() != null; });
        WXPayEntryActivity order = open(puy, WXPayEntryActivity.class);
        advance(2500);
        waitUntil("order", () -> { advance(100); return shows(order, "D2"); });
        System.out.println("ORDER: " + shownTexts(order.getWindow().getDecorView()));
    }

    @Test
    public void buyNow() {
        storeDemoLogin();
        MainActivity main = startMain();
        waitUntil("the home shelf", () -> { advance(20); return shows(main, "便携投影仪"); });
        CartTest.tapRow(viewWithText(main.getWindow().getDecorView(), "便携投影仪"));
        com.cyvalio.kubolo.activity.MyGoodsDetailsActivity detail = open(main, com.cyvalio.kubolo.activity.MyGoodsDetailsActivity.class);
        waitUntil("the goods", () -> shows(detail, "支付定金"));
        System.out.println("DET: " + shownTexts(detail.getWindow().getDecorView()));
        tapText(detail, "支付定金");
        View v = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("price", () -> viewWithText(v, "1299") != null);
        v.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        waitUntil("confirm", () -> { advance(50); return shadowOf(detail).peekNextStartedActivity() != null; });
        com.cyvalio.kubolo.activity.ComfirmOrderActivity co = open(detail, com.cyvalio.kubolo.activity.ComfirmOrderActivity.class);
        waitUntil("co", () -> shows(co, "便携投影仪") && shows(co, "深圳"));
        advance(500);
        System.out.println("CO: " + shownTexts(co.getWindow().getDecorView()));
        co.findViewById(R.id.rb_zhifubao).performClick();
        tapText(co, "提交订单");
        waitUntil("alipay asked", () -> !server.payRequests().isEmpty());
        System.out.println("PAYREQ: " + server.payRequests());
        waitUntil("order page", () -> { advance(100); return shadowOf(co).peekNextStartedActivity() != null; });
        WXPayEntryActivity order = open(co, WXPayEntryActivity.class);
        advance(2500);
        waitUntil("order", () -> { advance(100); return shows(order, "D2"); });
        System.out.println("ORDER: " + shownTexts(order.getWindow().getDecorView()));
    }

    @Test
    public void noAddress() {
        MainActivity start = startMain();
        pickTab(start, R.id.rb_content_fragment_my);
        start.findViewById(R.id.iv_fragment_my_icon).performClick();
        com.cyvalio.kubolo.activity.LoginActivity login = open(start, com.cyvalio.kubolo.activity.LoginActivity.class);
        login.findViewById(R.id.tv_login_regist).performClick();
        com.cyvalio.kubolo.activity.RegistActivity reg = open(login, com.cyvalio.kubolo.activity.RegistActivity.class);
        ((android.widget.EditText) reg.findViewById(R.id.et_regist_phone)).setText("13512345678");
        reg.findViewById(R.id.tv_regist_getcode).performClick();
        waitUntil("code", () -> server.lastSmsCode("13512345678") != null);
        ((android.widget.EditText) reg.findViewById(R.id.et_regist_code)).setText(server.lastSmsCode("13512345678"));
        ((android.widget.EditText) reg.findViewById(R.id.et_regist_password)).setText("abc123");
        reg.findViewById(R.id.tv_regist_regist).performClick();
        waitUntil("main", () -> { advance(50); return shadowOf(reg).peekNextStartedActivity() != null; });
        MainActivity main = open(reg, MainActivity.class);
        waitUntil("the home shelf", () -> { advance(20); return shows(main, "无线蓝牙耳机"); });
        CartTest.tapRow(viewWithText(main.getWindow().getDecorView(), "无线蓝牙耳机"));
        com.cyvalio.kubolo.activity.MyGoodsDetailsActivity detail = open(main, com.cyvalio.kubolo.activity.MyGoodsDetailsActivity.class);
        waitUntil("the goods", () -> shows(detail, "¥199"));
        tapText(detail, "加入购物车");
        View v = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("specs", () -> viewWithText(v, "黑色") != null);
        v.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        waitUntil("added", () -> shadowOf(app).getLatestPopupWindow().getContentView() != v);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gotopuy).performClick();
        waitUntil("the cart", () -> { advance(20); return shows(main, "去结算"); });
        tapText(main, "去结算");
        OrderDetailsActivity od = open(main, OrderDetailsActivity.class);
        waitUntil("the order", () -> shows(od, "无线蓝牙耳机"));
        advance(500);
        System.out.println("OD: " + shownTexts(od.getWindow().getDecorView()));
        tapText(od, "提交订单");
        System.out.println("TOAST: " + lastToast() + " " + server.orderIds("13512345678"));
    }

    /** The activity the app started next, created by the host; kept to be paused and resumed. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, was " + next);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The user leaves a finished screen for the one under it, as the host does. */
    private void back(Activity top, Activity under) {
        assertTrue(top.getClass().getSimpleName() + " closed", top.isFinishing());
        screens.get(top).pause();
        screens.get(under).pause().resume();
        screens.get(top).stop().destroy();
        advance(100);
    }
}
