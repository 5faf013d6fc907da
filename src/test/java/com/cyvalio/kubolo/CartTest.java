/*
 * Drives the cart through the app's own screens under Robolectric and checks two things: what is
 * shown, and what the server holds, as the lines server.cartLines returns for the demo member.
 * Each test stores the demo login where a member is needed, starts the main screen, taps views and
 * waits with waitUntil for delayed loads before it asserts. The private helpers find the goods
 * page's spec popup, the popup that replaces it, and the RecyclerView row that shows a text, so a
 * test can tap inside one list item. The demo member's cart starts with one line, 10000002/蓝色 x1,
 * and several totals build on it.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.MessageActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart (add with a spec and a count, change, remove, gifts, messages, buy again). */
public class CartTest extends ShopTestBase {

    @Test
    public void addWithSpecAndCountThenTheCartListsItUpToItsLimit() {
        storeDemoLogin();
        MainActivity main = startMain();
        MyGoodsDetailsActivity detail = openGoods(main, "智能运动手环");
        View pop = specPopup(detail);
        viewWithText(pop, "粉色").performClick();
        // One tap on the plus raises the popup's count from 1 to 2, checked on the popup itself
        // before anything reaches the server.
        pop.findViewById(R.id.iv_pop_act_goodsdetail_jia).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_pop_act_goodsdetail_num)).getText().toString());
        pop.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        View dialog = nextPopup(pop);
        assertTrue(shownTexts(dialog).contains("商品已成功加入购物车"));
        // The added line joins the member's existing one, so the server lists the earlier line
        // first and the new one second.
        assertEquals(Arrays.asList("10000002/蓝色 x1", "10000003/粉色 x2"), server.cartLines(DEMO_PHONE));

        // tv_gotopuy on the confirmation dialog finishes the goods page and switches the existing
        // main screen to its cart tab.
        dialog.findViewById(R.id.tv_gotopuy).performClick();
        advance(100);
        assertTrue(detail.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_content_fragment_cart)).isChecked());
        waitUntil("the cart lists it", () -> shows(main, "智能运动手环"));
        View row = rowOf(main, "智能运动手环");
        assertTrue(shownTexts(row).containsAll(Arrays.asList("粉色", "159.00", "2")));
        // 417.00 is the earlier 99.00 line plus 2 x 159.00 = 318.00 for the new line.
        assertTrue(shows(main, "417.00"));

        // the seed data limits this goods to 2: one more is refused
        row.findViewById(R.id.iv_item_hasgoods_goods_jia).performClick();
        waitUntil("the limit", () -> "该商品限购2件".equals(lastToast()));
        // The refused tap must leave the server line at x2, read at index 1.
        assertEquals("10000003/粉色 x2", server.cartLines(DEMO_PHONE).get(1));
    }

    @Test
    public void addRefusesAnUnpickedSpecAndAsksTheLoggedOutUserToLogIn() {
        MainActivity main = startMain();
        MyGoodsDetailsActivity detail = openGoods(main, "无线蓝牙耳机");
        View pop = specPopup(detail);
        viewWithText(pop, "黑色").performClick();
        // The second tap on the same colour unpicks it, so no spec is chosen and the popup answers
        // with a toast.
        viewWithText(pop, "黑色").performClick();
        assertEquals("请选择一种规格", lastToast());

        // Without a stored login, adding leads to LoginActivity and not to the server, so the demo
        // member's cart keeps only its single line.
        pop.findViewById(R.id.rl_act_goodsdetail_collect).performClick();
        follow(detail, LoginActivity.class);
        assertEquals(Arrays.asList("10000002/蓝色 x1"), server.cartLines(DEMO_PHONE));
    }

    @Test
    public void changeCountAndRemoveChangeTheTotalUntilTheCartIsEmpty() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart", () -> shows(main, "便携蓝牙音箱"));
        assertTrue(shownTexts(rowOf(main, "便携蓝牙音箱")).containsAll(Arrays.asList("蓝色", "99.00", "1")));
        assertEquals("99.00", text(main, R.id.tv_fragment_car_hasgoods_goodsheji));

        // Plus and then minus must take the total 99.00 to 198.00 and back to 99.00, and leave the
        // server line at x1.
        rowOf(main, "便携蓝牙音箱").findViewById(R.id.iv_item_hasgoods_goods_jia).performClick();
        waitUntil("two of it", () -> "198.00".equals(text(main, R.id.tv_fragment_car_hasgoods_goodsheji)));
        assertEquals("2", text(main, R.id.tv_fragment_car_hasgoods_goodsnum));
        rowOf(main, "便携蓝牙音箱").findViewById(R.id.iv_item_hasgoods_goods_jian).performClick();
        waitUntil("one again", () -> "99.00".equals(text(main, R.id.tv_fragment_car_hasgoods_goodsheji)));
        assertEquals(Arrays.asList("10000002/蓝色 x1"), server.cartLines(DEMO_PHONE));

        rowOf(main, "便携蓝牙音箱").findViewById(R.id.tv_item_hasgoods_del).performClick();
        // Deleting asks first in a popup; only that popup's tv_gotopuy removes the line, and then
        // the empty-cart view replaces the list.
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(shownTexts(confirm).contains("确定删除此商品"));
        confirm.findViewById(R.id.tv_gotopuy).performClick();
        waitUntil("the empty cart", () -> shows(main, "购物车还是空的"));
        assertTrue(server.cartLines(DEMO_PHONE).isEmpty());
        // The empty cart's link goes back to the home tab of the same main screen.
        tapText(main, "去逛逛");
        assertTrue(((RadioButton) main.findViewById(R.id.rb_content_fragment_home)).isChecked());
    }

    @Test
    public void aGiftWithASpecIsChosenInTheCartAndShowsThere() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the offers", () -> shows(main, "数码影音满99元可加价换购"));
        assertTrue(shownTexts(main.getWindow().getDecorView()).contains("满199元免费领取定制帆布袋"));
        rowOf(main, "加9.9元换购北欧陶瓷马克杯").findViewById(R.id.tv_item_hasgoods_exchange).performClick();
        // The spec popup opens only after its specs arrive, so the test waits for it and then runs
        // the clock 100 ms for the list to fill.
        waitUntil("its specs", () -> shadowOf(app).getLatestPopupWindow() != null);
        View specs = shadowOf(app).getLatestPopupWindow().getContentView();
        advance(100);
        assertTrue(shownTexts(specs).containsAll(Arrays.asList("请选择规格", "奶白", "雾蓝")));
        tapRow(viewWithText(specs, "雾蓝"));
        specs.findViewById(R.id.tv_joinchar).performClick();

        waitUntil("the gift in the cart", () -> shows(main, "雾蓝"));
        assertTrue(shownTexts(rowOf(main, "雾蓝")).containsAll(Arrays.asList("北欧陶瓷马克杯", "9.90")));
        // 108.90 is the 99.00 line plus the gift's 9.90; the gift is stored as a second server
        // line with its chosen spec.
        assertEquals("108.90", text(main, R.id.tv_fragment_car_hasgoods_goodsheji));
        assertEquals("10000012/雾蓝 x1", server.cartLines(DEMO_PHONE).get(1));
    }

    @Test
    public void theMessageIconShowsTheMembersMessages() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart", () -> shows(main, "便携蓝牙音箱"));
        // The message icon is in the cart tab's header, so the cart must have loaded first.
        main.findViewById(R.id.iv_fragment_car_hasgoods_message).performClick();
        MessageActivity messages = follow(main, MessageActivity.class);
        waitUntil("the messages", () -> shows(messages, "订单已发货"));
        List<String> shown = shownTexts(messages.getWindow().getDecorView());
        assertTrue(shown.contains("示例商城狂欢节开幕，全场满199元送定制帆布袋。"));
        assertTrue(shows(messages, "您的订单D1000003已发货"));
        assertTrue(shown.contains("恭喜中奖"));
        assertTrue(shown.contains("优惠券到账"));
        assertFalse(shown.contains("暂无消息"));
    }

    @Test
    public void buyAgainPutsTheOrdersGoodsIntoTheCart() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.rl_fragment_my_evaluate).performClick();
        DaiPingjiaActivity list = follow(main, DaiPingjiaActivity.class);
        // The order list loads on a delay, so each poll moves the clock 20 ms before looking for
        // the order.
        waitUntil("the order", () -> { advance(20); return shows(list, "D1000004"); });
        tapText(list, "订单详情");
        WXPayEntryActivity order = follow(list, WXPayEntryActivity.class);
        waitUntil("the order page", () -> { advance(50); return shows(order, "月球小夜灯"); });

        tapText(order, "再次购买");
        // Buy again adds two lines; the first wait is on the server and the second on the toast
        // that reports the answer.
        waitUntil("both goods added", () -> server.cartLines(DEMO_PHONE).size() == 3);
        waitUntil("the answer", () -> "加入购物车成功".equals(lastToast()));
        List<String> lines = server.cartLines(DEMO_PHONE);
        // The tests do not rely on the order of the server's lines, so they are sorted before the
        // comparison.
        java.util.Collections.sort(lines);
        assertEquals(Arrays.asList("10000002/蓝色 x1", "10000011/12cm x1", "10000012/雾蓝 x2"), lines);
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart lists them", () -> shows(main, "月球小夜灯") && shows(main, "雾蓝"));
    }

    /** Taps 加入购物车 on the goods page; the spec and count popup, once its specs arrived. */
    private View specPopup(MyGoodsDetailsActivity detail) {
        // The popup is returned only once the goods page has loaded and the spec flow layout
        // exists with at least one child, so callers can tap a spec by its text right away.
        waitUntil("the goods", () -> shows(detail, "商品编号"));
        tapText(detail, "加入购物车");
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("the specs", () -> shownTexts(pop).contains("规格") && pop.findViewById(R.id.guige_flow_layout) != null
                && ((android.view.ViewGroup) pop.findViewById(R.id.guige_flow_layout)).getChildCount() > 0);
        return pop;
    }

    /** The popup shown after the given one. */
    private View nextPopup(View current) {
        // The check compares by identity: the wait ends when the latest popup's content view is a
        // different object from the one passed in.
        waitUntil("the next popup", () -> shadowOf(app).getLatestPopupWindow().getContentView() != current);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The list row (RecyclerView item) that shows the text. */
    static View rowOf(Activity a, String text) {
        // The text must sit inside a RecyclerView item; the loop climbs until the direct parent is
        // the RecyclerView, so the whole row is returned and not the text view.
        View v = viewWithText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens a goods of the home tab's first shelf as the user taps it. */
    private MyGoodsDetailsActivity openGoods(MainActivity main, String name) {
        // Each poll moves the clock 20 ms so the shelf's delayed load can land before the name is
        // looked for.
        waitUntil("the home shelf", () -> { advance(20); return shows(main, name); });
        tapRow(viewWithText(main.getWindow().getDecorView(), name));
        return follow(main, MyGoodsDetailsActivity.class);
    }
}
