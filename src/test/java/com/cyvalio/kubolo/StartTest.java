/*
 * Drives the app's start through Robolectric: the splash's timed hand-off to the guide or the main
 * screen, the guide's three pages, and each tab of the main screen, against the shop server that
 * ShopTestBase starts and resets before every test. Screens the app starts are not created by
 * themselves; the tests read the intent with getNextStartedActivity or build the next screen with
 * follow. Clock-driven work is moved on with advance, and content that arrives from worker threads
 * is awaited with waitUntil, which keeps running the main looper.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cyvalio.kubolo.activity.GuideActivity;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.SplashActivity;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.view.SonGridview;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: splash, guide and the main screen's five tabs.
 */
public class StartTest extends ShopTestBase {

    /** The splash plays its animation, then asks for the next screen. */
    private Intent splashLeadsTo() {
        Activity splash = launch(SplashActivity.class, null);
        // 2500 ms of looper time is what these tests give the splash's animation; the isFinishing
        // check below relies on the splash having handed off within it.
        advance(2500);
        assertTrue("the splash closes", splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens a screen", next);
        return next;
    }

    @Test
    public void firstStartGoesThroughTheGuideToMain() {
        Activity splash = launch(SplashActivity.class, null);
        advance(2500);
        GuideActivity guide = follow(splash, GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        View start = guide.findViewById(R.id.guide_tv_start);
        // The guide holds three pages and its start button stays hidden until the last one.
        assertEquals(3, pages.getAdapter().getCount());
        assertFalse("the start button waits for the last page", start.isShown());
        // Index 2 is the last of the three pages; the 500 ms lets the page change settle before
        // the button's visibility is checked.
        pages.setCurrentItem(2);
        advance(500);
        assertTrue(start.isShown());
        start.performClick();
        assertTrue(guide.isFinishing());
        final MainActivity main = follow(guide, MainActivity.class);
        waitUntil("the home tab's goods", () -> shows(main, "无线蓝牙耳机"));
    }

    @Test
    public void laterStartGoesStraightToMainAndAnUpdateShowsTheGuideAgain() {
        // The first splash of a fresh install leads to the guide and the next two lead to main,
        // although the guide screen is never opened here, so the splash itself records that the
        // guide was offered.
        assertEquals(GuideActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        // An earlier version stored: the guide shows once more.
        SpUtil.getInstance(app).saveString("oldversion", "0.9");
        // With an older value stored under oldversion, the guide comes once more and the following
        // start goes to main again.
        assertEquals(GuideActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void aTurnedMainScreenStillOpensTheScreenAskedForNext() {
        // recreate() destroys and rebuilds the activity as a configuration change would; the tap
        // below runs on the rebuilt instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        advance(100);
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.iv_fragment_my_icon).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        // Null means the login screen started nothing on its own once shown.
        assertNull("no jump back to the main screen", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeListsTheSeededGoodsAndOpensOne() {
        final MainActivity main = startMain();
        // The names and price only appear after the home fragment's replies arrive, so each is
        // polled rather than checked once.
        waitUntil("the home slots and shelf", () -> shows(main, "机械键盘") && shows(main, "便携投影仪（预售）")
                && shows(main, "￥1299.00"));
        assertTrue("hot search words", shows(main, "马克杯"));
        ViewPager banner = (ViewPager) main.findViewById(R.id.home_vp_banner);
        assertEquals("banners of slot 3954", 3, banner.getAdapter().getCount());

        // The first shelf (新品, rck 1) opens its first product, 10000016.
        SonGridview grid = (SonGridview) firstShown(main.findViewById(R.id.home_vp_goods), SonGridview.class);
        // Position 0 with id 0 is the first cell of the grid; the detail intent must carry that
        // product's id as the pId extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10000016", detail.getStringExtra("pId"));
    }

    @Test
    public void classifyListsTheSeededCategories() {
        final MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_classify);
        waitUntil("the category pages", () -> shows(main, "耳机音箱") && shows(main, "桌面小物")
                && shows(main, "个护健康"));
        assertTrue(shows(main, "热门推荐") && shows(main, "酷玩装备"));
        assertTrue(shows(main, "灯具摆件") && shows(main, "存储配件"));
    }

    @Test
    public void findShowsTheSeededBannersAndOpensOne() {
        final MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_find);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The adapter stays null until the find data arrives, so it is checked before its count.
        waitUntil("the find banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertTrue(pager.isShown());
        // The first banner of slot 3954 links to product 10000001, after another parameter.
        pager.setCurrentItem(0);
        advance(500);
        // Banner views are tagged with their link; this one has another parameter before id, so
        // the click handler must still read id=10000001 from the query.
        View first = pager.findViewWithTag("http://m.shop.example/d1/shop/product.html?from=banner&id=10000001");
        assertNotNull(first);
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10000001", detail.getStringExtra("pId"));
    }

    @Test
    public void cartAndMyShowTheirLoggedOutState() {
        final MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart's promotion bar", () -> shows(main, "满199元送定制帆布袋"));
        assertTrue(shows(main, "购物车还是空的") && shows(main, "去逛逛"));
        // Opening the cart while logged out starts the login screen at once, before any tap.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("the cart asks for a login", LoginActivity.class.getName(), login.getComponent().getClassName());

        pickTab(main, R.id.rb_content_fragment_my);
        assertTrue(shows(main, "登录/注册") && shows(main, "点击头像登录"));
        assertTrue(shows(main, "待付款") && shows(main, "我的收藏"));
        main.findViewById(R.id.iv_fragment_my_icon).performClick();
        // ButterKnife's click debounce re-arms on the next looper turn (a static flag).
        advance(100);
        // The intent read on the cart tab was already taken, so this one comes from the avatar
        // tap.
        login = shadowOf(main).getNextStartedActivity();
        assertEquals("the avatar offers the login", LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Depth-first search in child order for the first view of the given type; isShown requires the
     * view and all its ancestors to be visible, so views on hidden pages are skipped, and it
     * returns null when nothing matches.
     */
    private static View firstShown(View v, Class<?> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = firstShown(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
