/*
 * Drives the member's points screens end to end from the 我的 tab of MainActivity against the test
 * server, which the tests seed through server calls and then read back, for example its cart
 * lines. Each test taps views, then polls with waitUntil and advances the clock, since replies and
 * popups arrive asynchronously. Private helpers find a list row by its text, capture the popup a
 * tap opens, pick and confirm a spec, scroll a list to its end to load the next page, and read an
 * adapter's entries. Sticky EventBus events are cleared before each test so no balance carries
 * over.
 */
package com.cyvalio.kubolo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvalio.kubolo.activity.DHActivity;
import com.cyvalio.kubolo.activity.JPActivity;
import com.cyvalio.kubolo.activity.JifenShoppingActivity;
import com.cyvalio.kubolo.activity.MyCollectActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.MyJifenActivity;
import com.cyvalio.kubolo.activity.MyYouhuiQuanActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.activity.UseYouhuiQuanActivity;
import com.cyvalio.kubolo.bean.MyJiFenBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points, the points mall, exchange codes, coupons, prizes and favourites, each from the
 * app's start as the demo member.
 */
public class PointsTest extends ShopTestBase {

    /** A fresh process: no sticky balance left by an earlier test. */
    @Before
    public void freshEvents() {
        // Sticky events stay in the process-wide default bus between tests; without this, a
        // balance posted in an earlier test could reach the next screen before its own request
        // replies.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The shown row (list child) that contains the text. */
    private static View row(ViewGroup list, String text) {
        // Only attached children are searched, so the row must be laid out on screen; a row
        // scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text the list shows, which makes a renamed or missing row easy
        // to spot.
        throw new AssertionError("no row shows \"" + text + "\" in " + shownTexts(list));
    }

    /** Taps a button that makes the app show a new popup window, and returns that popup. */
    private PopupWindow popupAfter(View button) {
        // The popup shown before the tap is kept so the wait can tell a newly opened popup from an
        // old one; the comparison is by identity, so a second popup of the same kind still counts
        // as new.
        final PopupWindow before = shadowOf(app).getLatestPopupWindow();
        button.performClick();
        waitUntil("a popup", () -> shadowOf(app).getLatestPopupWindow() != before);
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Picks a spec in the spec popup (item_zplist) and confirms it. */
    private void pickSpec(PopupWindow specs, String name) {
        // gg_list lives in the popup's content view, not in the activity, so it is looked up from
        // the popup.
        ListView list = (ListView) specs.getContentView().findViewById(R.id.gg_list);
        View spec = row(list, name);
        // The position passed is the row's index among the list's children, which equals its
        // adapter position while the list is scrolled to its top.
        list.performItemClick(spec, list.indexOfChild(spec), 0);
        // The short advance lets the selection be handled before tv_joinchar confirms it.
        advance(100);
        specs.getContentView().findViewById(R.id.tv_joinchar).performClick();
    }

    private void waitForCartTab(final MainActivity main) {
        // A finished exchange or claim is detected by MainActivity switching to its cart tab.
        waitUntil("the cart tab", () -> ((RadioButton) main.findViewById(R.id.rb_content_fragment_cart)).isChecked());
    }

    /**
     * Used for replies that the screen reports only through a toast.
     */
    private void waitForToast(final String text) {
        waitUntil("the toast " + text, () -> text.equals(lastToast()));
    }

    /** The user scrolls to the list's end. */
    private void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position is what makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The advance lets the scroll and any load-more callback run before the caller starts
        // waiting.
        advance(100);
    }

    private static List<?> entries(RecyclerView list) {
        // getData gives the adapter's entries themselves, so the size checks count entries rather
        // than getItemCount.
        return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    /** Waits until the loading dialog of a request started after {@code before} has closed. */
    private void waitForLoaded(final Dialog before) {
        // Both conditions matter: the latest dialog must be a new one, so the request has started,
        // and it must no longer be showing, so its reply has arrived.
        waitUntil("the reply", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The demo member's ledger comes as a first page of 8 entries and a second of 2, with a
     * balance of 350.
     */
    @Test
    public void myPointsPagesAndRefreshes() {
        MainActivity main = myTab();
        main.findViewById(R.id.rl_fragment_my_jf).performClick();
        final MyJifenActivity points = follow(main, MyJifenActivity.class);
        final RecyclerView list = (RecyclerView) points.findViewById(R.id.rv_act_myjifen_jifen);
        waitUntil("the balance and page 1", () -> shows(points, "350") && shows(points, "兑换懒人手机支架"));
        assertEquals(8, entries(list).size());

        // At the list's end page 2 loads, and it ends the list.
        scrollToEnd(list);
        // The extra second lets page 2's request reply before the entry count is polled.
        advance(1000);
        // 8 entries from page 1 plus 2 from page 2 give 10.
        waitUntil("page 2", () -> entries(list).size() == 10);
        scrollToEnd(list);
        // A second scroll brings the last entry and the no-more-data footer into view.
        waitUntil("the list's end", () -> shows(points, "新会员注册") && shows(points, "没有更多数据了"));

        // Pulled down: page 1 anew, and at its end page 2 once more.
        final RecyclerView.Adapter<?> before = list.getAdapter();
        // Calls the refresh callback directly, as a pull-down gesture would.
        points.onRefresh();
        // The refresh is seen either as a new adapter on the list or as a changed item count on
        // the old one.
        waitUntil("the refreshed page", () -> list.getAdapter() != before || before.getItemCount() != 12);
        advance(1000);
        // Back to 8 shows the refresh replaced the list rather than appending to the 10 already
        // loaded.
        assertEquals(8, entries(list).size());
        scrollToEnd(list);
        advance(1000);
        waitUntil("page 2 after the refresh", () -> entries(list).size() == 10);
        // Distinct sid values show that page 2 after the refresh did not repeat entries already
        // listed.
        Set<String> ids = new HashSet<>();
        for (Object e : entries(list)) {
            ids.add(((MyJiFenBean.ScoresBean) e).getSid());
        }
        assertEquals("each entry once", 10, ids.size());
        scrollToEnd(list);
        assertTrue(shows(points, "新会员注册"));
        // tv_none_order is the empty-ledger view, which stays hidden while entries exist.
        assertFalse(points.findViewById(R.id.tv_none_order).isShown());
    }

    @Test
    public void twoFullPagesStayListedAndAnEmptyLedgerSaysSo() {
        MainActivity main = myTab();
        // A ledger of 16 entries makes two full pages of 8, so the end is not signalled by a short
        // page.
        server.ledgerSize(DEMO_PHONE, 16);
        main.findViewById(R.id.rl_fragment_my_jf).performClick();
        final MyJifenActivity points = follow(main, MyJifenActivity.class);
        final RecyclerView list = (RecyclerView) points.findViewById(R.id.rv_act_myjifen_jifen);
        waitUntil("page 1", () -> list.getAdapter() != null && entries(list).size() == 8);
        // Each poll scrolls and waits again, since every further page needs its own scroll to the
        // end; polling stops once the footer text appears.
        waitUntil("the list's end", () -> {
            scrollToEnd(list);
            advance(1000);
            return shows(points, "没有更多数据了");
        });
        // All 16 entries stay listed, with no page dropped or repeated.
        assertEquals(16, entries(list).size());
        assertFalse(shows(points, "暂无积分记录"));

        // With the ledger emptied, the reopened screen must show the empty-ledger text instead of
        // entries.
        server.ledgerSize(DEMO_PHONE, 0);
        main.findViewById(R.id.rl_fragment_my_jf).performClick();
        final MyJifenActivity none = follow(main, MyJifenActivity.class);
        waitUntil("暂无积分记录", () -> shows(none, "暂无积分记录"));
    }

    @Test
    public void pointsMallExchangesIntoTheCartOrRefuses() {
        final MainActivity main = myTab();
        main.findViewById(R.id.rl_fragment_my_jifenshangcheng).performClick();
        final JifenShoppingActivity mall = follow(main, JifenShoppingActivity.class);
        waitUntil("the points goods", () -> shows(mall, "懒人手机支架") && shows(mall, "北欧陶瓷马克杯")
                && shows(mall, "智能手表 Pro"));
        // The mall shows the same 350 points the 我的 page read.
        assertEquals("the balance from 我的", "350",
                ((TextView) mall.findViewById(R.id.tv_act_jifenshopping_num)).getText().toString());
        ListView list = (ListView) mall.findViewById(R.id.jifen_listview);

        // The watch costs 5000 points, more than the 350 available, so its tap is refused with a
        // toast and no spec popup.
        row(list, "智能手表 Pro").findViewById(R.id.tv_item_commit).performClick();
        waitForToast("积分不足，需要5000积分");

        // The mug has specs, so its exchange button first opens the spec popup.
        PopupWindow specs = popupAfter(row(list, "北欧陶瓷马克杯").findViewById(R.id.tv_item_commit));
        pickSpec(specs, "雾蓝");
        waitForCartTab(main);
        // After the exchange the mall closes itself while MainActivity shows the cart.
        assertTrue(mall.isFinishing());
        // Cart lines read as goods id, slash, spec, then the quantity, so the mug in 雾蓝 appears as
        // 10000012/雾蓝 x1.
        assertTrue(server.cartLines(DEMO_PHONE).contains("10000012/雾蓝 x1"));
    }

    @Test
    public void exchangeCodeRedeemsIntoTheCartOrIsRefused() {
        final MainActivity main = myTab();
        main.findViewById(R.id.ll_fragment_my_duihuan).performClick();
        DHActivity dh = follow(main, DHActivity.class);
        EditText code = (EditText) dh.findViewById(R.id.et_code);
        View submit = dh.findViewById(R.id.bt_submit);

        // DH123456 is refused as nonexistent and DH000000 as already used, each through its own
        // toast, leaving the screen open for the next code.
        code.setText("DH123456");
        submit.performClick();
        waitForToast("兑换码不存在");
        code.setText("DH000000");
        submit.performClick();
        waitForToast("该兑换码已使用");

        // A code whose goods come in specs asks for one first.
        code.setText("DH666666");
        // A code whose goods have specs makes the submit button open the spec popup, and 15cm is
        // chosen before the exchange completes.
        pickSpec(popupAfter(submit), "15cm");
        waitForToast("兑换成功!");
        waitForCartTab(main);
        assertTrue(dh.isFinishing());
        assertTrue(server.cartLines(DEMO_PHONE).contains("10000011/15cm x1"));

        // A code without specs goes straight in; used up, it is refused.
        pickTab(main, R.id.rb_content_fragment_my);
        // The exchange screen is reopened from 我的, since the first one finished after its
        // exchange.
        main.findViewById(R.id.ll_fragment_my_duihuan).performClick();
        dh = follow(main, DHActivity.class);
        code = (EditText) dh.findViewById(R.id.et_code);
        code.setText("DH888888");
        dh.findViewById(R.id.bt_submit).performClick();
        // Goods without specs go in with an empty spec, hence 10000006/ x1 with nothing between
        // the slash and the quantity.
        waitUntil("the goods in the cart", () -> server.cartLines(DEMO_PHONE).contains("10000006/ x1"));
        assertEquals("兑换成功!", lastToast());
    }

    @Test
    public void myCouponsListUsableThenExpired() {
        MainActivity main = myTab();
        main.findViewById(R.id.ll_fragment_my_coupon).performClick();
        final MyYouhuiQuanActivity coupons = follow(main, MyYouhuiQuanActivity.class);
        waitUntil("the usable coupons", () -> shows(coupons, "满88元可用") && shows(coupons, "满199元可用"));
        // The 99 and 399 thresholds belong to coupons that are not usable, so the usable list must
        // not show them.
        assertFalse(shows(coupons, "满99元可用") || shows(coupons, "满399元可用"));

        // tv_ct_youhui_over switches the same list to used and expired coupons, which replace the
        // usable ones.
        coupons.findViewById(R.id.tv_ct_youhui_over).performClick();
        waitUntil("the used and expired coupons", () -> shows(coupons, "已过期优惠券") && shows(coupons, "50"));
        ListView list = (ListView) coupons.findViewById(R.id.rv_act_youhui);
        // The demo member has exactly two used or expired coupons.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(shows(coupons, "满88元可用"));
        assertTrue(shows(coupons, "查看我的优惠券>>"));
    }

    @Test
    public void couponCodeBindsAtCheckoutOrIsRefused() {
        final MainActivity main = myTab();
        pickTab(main, R.id.rb_content_fragment_cart);
        // A cart total of 99.00 lets the order be settled, which opens the order page and from
        // there the coupon picker.
        waitUntil("the cart", () -> shows(main, "99.00"));
        main.findViewById(R.id.btnSettle).performClick();
        OrderDetailsActivity order = follow(main, OrderDetailsActivity.class);
        order.findViewById(R.id.rl_act_addressdetail_youhui).performClick();
        final UseYouhuiQuanActivity use = follow(order, UseYouhuiQuanActivity.class);
        waitUntil("the usable coupons", () -> shows(use, "满88元可用"));
        EditText code = (EditText) use.findViewById(R.id.ed_yhq_number);
        View bind = use.findViewById(R.id.bt_use);

        // The codes go from unknown to already used to valid; each refusal leaves the picker open
        // for the next try.
        code.setText("YHQ999X");
        bind.performClick();
        waitForToast("优惠券码不存在");
        code.setText("YHQUSED");
        bind.performClick();
        waitForToast("该优惠券码已被使用");

        code.setText("YHQ100A");
        bind.performClick();
        // YHQ100A grants a 10 yuan coupon, which the usable list then shows under its 满99元可用
        // threshold.
        waitForToast("激活成功，获得10元优惠券");
        waitUntil("the new coupon in the list", () -> shows(use, "满99元可用"));

        // 我的优惠券 lists it too.
        pickTab(main, R.id.rb_content_fragment_my);
        // The bound coupon belongs to the member, so 我的优惠券 lists it as well as the picker.
        main.findViewById(R.id.ll_fragment_my_coupon).performClick();
        final MyYouhuiQuanActivity coupons = follow(main, MyYouhuiQuanActivity.class);
        waitUntil("the bound coupon", () -> shows(coupons, "满99元可用"));
    }

    @Test
    public void prizeIsClaimedIntoTheCart() {
        final MainActivity main = myTab();
        main.findViewById(R.id.ll_fragment_my_lotto).performClick();
        final JPActivity prizes = follow(main, JPActivity.class);
        waitUntil("the prizes", () -> shows(prizes, "北欧陶瓷马克杯") && shows(prizes, "懒人手机支架")
                && shows(prizes, "多功能读卡器"));
        // JPActivity wraps its ListView in a refreshable view; the inner list carries the
        // platform's list id.
        ListView list = (ListView) prizes.findViewById(R.id.refreshListView)
                .findViewById(android.R.id.list);
        // The stand's prize has expired and the card reader's is already claimed; each button is
        // labelled by its state and disabled, while the mug can still be claimed.
        View expired = row(list, "懒人手机支架").findViewById(R.id.tv_item_commit);
        View claimed = row(list, "多功能读卡器").findViewById(R.id.tv_item_commit);
        assertEquals("已过期", ((TextView) expired).getText().toString());
        assertFalse(expired.isEnabled());
        assertEquals("已领取", ((TextView) claimed).getText().toString());
        assertFalse(claimed.isEnabled());

        // Claiming the mug opens the spec popup first, as an exchange in the points mall does.
        PopupWindow specs = popupAfter(row(list, "北欧陶瓷马克杯").findViewById(R.id.tv_item_commit));
        pickSpec(specs, "奶白");
        waitForCartTab(main);
        assertTrue(prizes.isFinishing());
        assertTrue(server.cartLines(DEMO_PHONE).contains("10000012/奶白 x1"));

        // Claimed, the prize says so and cannot be claimed again.
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.ll_fragment_my_lotto).performClick();
        final JPActivity again = follow(main, JPActivity.class);
        waitUntil("the prizes again", () -> shows(again, "北欧陶瓷马克杯"));
        ListView list2 = (ListView) again.findViewById(R.id.refreshListView).findViewById(android.R.id.list);
        // Once claimed, the mug's button is disabled when the prizes are opened again.
        assertFalse(row(list2, "北欧陶瓷马克杯").findViewById(R.id.tv_item_commit).isEnabled());
    }

    @Test
    public void thirteenFavouritesListEachOnceOverTwoPages() throws Exception {
        // Favourites are added over HTTP with the login cookie instead of through the screens;
        // with the three the demo member already has, these ten make thirteen.
        String cookie = login();
        for (String id : new String[]{"10000001", "10000002", "10000003", "10000005", "10000006", "10000008", "10000009",
                "10000012", "10000013", "10000014"}) {
            call("http://m.shop.example/d1/ajax/product/favoriteAdd.jsp?id=" + id, cookie);
        }
        MainActivity main = myTab();
        main.findViewById(R.id.rl_fragment_my_collect).performClick();
        final MyCollectActivity favs = follow(main, MyCollectActivity.class);
        final RecyclerView list = (RecyclerView) favs.findViewById(R.id.rv_act_mycollect);
        // Page 1 holds 12 favourites, so the thirteenth needs a second page with one entry.
        waitUntil("page 1", () -> list.getAdapter() != null && entries(list).size() == 12);
        scrollToEnd(list);
        advance(1000);
        // The wait accepts 13 or more so it ends even if entries were added twice; the assert
        // after a further second then requires exactly 13.
        waitUntil("page 2", () -> entries(list).size() >= 13);
        advance(1000);
        assertEquals(13, entries(list).size());
        // The set counts distinct entries by their equals method, so a repeated favourite would
        // leave it smaller than 13.
        assertEquals(13, new HashSet<>(entries(list)).size());
    }

    @Test
    public void favouritesListOpenAndRemove() {
        MainActivity main = myTab();
        main.findViewById(R.id.rl_fragment_my_collect).performClick();
        final MyCollectActivity favs = follow(main, MyCollectActivity.class);
        waitUntil("the favourites", () -> shows(favs, "智能手表 Pro") && shows(favs, "月球小夜灯")
                && shows(favs, "移动固态硬盘"));
        final RecyclerView list = (RecyclerView) favs.findViewById(R.id.rv_act_mycollect);

        // Pulled down, the same three; then one is removed.
        Dialog loading = ShadowDialog.getLatestDialog();
        favs.onRefresh();
        waitForLoaded(loading);
        // The advance lets the adapter update after the dialog closes.
        advance(1000);
        // The refresh brings back the same three favourites.
        assertEquals(3, list.getAdapter().getItemCount());
        // The delete icon removes the favourite and the list updates without a refresh.
        row(list, "月球小夜灯").findViewById(R.id.iv_item_act_mycollect_del).performClick();
        waitUntil("the list without it", () -> !shows(favs, "月球小夜灯") && shows(favs, "移动固态硬盘"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(favs, "智能手表 Pro"));

        // A row opens its product; the list closes.
        row(list, "移动固态硬盘").performClick();
        // The started intent names MyGoodsDetailsActivity and carries the goods id in the pId
        // extra, 10000007 for the drive.
        Intent detail = shadowOf(favs).getNextStartedActivity();
        assertEquals(MyGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10000007", detail.getStringExtra("pId"));
        // Opening a product finishes the favourites screen.
        assertTrue(favs.isFinishing());
    }
}
