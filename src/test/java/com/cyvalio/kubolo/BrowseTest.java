/*
 * Walks the browse paths from the main screen and checks each against the server's answers:
 * category racks and search open a listing screen, product detail shows goods, specs, a web page
 * and paged reviews, favourite records on the server, and the cart's promo bar and the find tab's
 * banners open listing and topic screens. Web pages are never rendered: loadedUrl reads the URL
 * the X5 WebView's system WebView was asked to load, fetch downloads that page over HTTP, and
 * productIds and productLink read its product links. tapLink then replays a link tap through the
 * screen's WebViewClient, after which the tests expect the product detail screen to start.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.activity.GoodsDetailsPingjiaActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.SearchActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.adapter.ClassPagerAdapter;
import com.cyvalio.kubolo.goodsdetail.SlideDetailsLayout;
import com.cyvalio.kubolo.utils.SpUtil;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse: categories, search, product detail and reviews, favourite, topic pages and the
 * find tab, each from the main screen. Web pages are fetched from the stand-in as the WebView
 * would, and a tap on one of their links is handed to the screen's WebViewClient.
 */
public class BrowseTest extends ShopTestBase {

    /**
     * Group 1 is the whole href and group 2 the numeric id; href="product.html?id=10000002" gives
     * product.html?id=10000002 and 10000002. Only double-quoted hrefs with id= straight after
     * product.html? match.
     */
    private static final Pattern PRODUCT_LINK = Pattern.compile("href=\"([^\"]*product\\.html\\?id=(\\d+))\"");

    @Test
    public void categoryListingOpensItsGoods() throws Exception {
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_classify);
        tapText(main, "酷玩装备");
        ViewPager pager = (ViewPager) main.findViewById(R.id.homefragment_body_viewpager);
        // The racks load into the fragment of the current pager page, so that fragment's view is
        // searched rather than the whole screen.
        View page = ((ClassPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        waitUntil("the 019 racks", () -> viewWithText(page, "耳机音箱") != null);
        tapRow(viewWithText(page, "耳机音箱"));

        ClassDetailActivity listing = follow(main, ClassDetailActivity.class);
        WebView web = (WebView) listing.findViewById(R.id.webview_classdetail);
        String url = loadedUrl(web);
        // The listing's URL carries the tapped rack's code.
        assertEquals("http://m.shop.example/d1/shop/resultttt.html?s=1&rackcode=0190101", url);
        String html = fetch(url);
        assertTrue(html.contains("<title>耳机音箱</title>"));
        // Ids come in page order, duplicates kept.
        assertEquals(Arrays.asList("10000001", "10000002", "10000016"), productIds(html));

        // The WebViewClient is expected to take the link and start the detail screen with the
        // link's id as pId.
        tapLink(web, productLink(html, "10000002"));
        MyGoodsDetailsActivity detail = follow(listing, MyGoodsDetailsActivity.class);
        assertEquals("10000002", detail.pId);
        waitUntil("the goods", () -> shows(detail, "便携蓝牙音箱"));
    }

    @Test
    public void searchShowsHotKeysHistoryAndMatchingGoods() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_et_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        waitUntil("the hot keys", () -> shows(search, "蓝牙耳机"));
        for (String key : new String[]{"智能手环", "机械键盘", "键鼠外设", "马克杯", "狂欢节"}) {
            // The key is the assertion message, so a failure names the missing hot key.
            assertTrue(key, shows(search, key));
        }

        ((EditText) search.findViewById(R.id.category_head_et)).setText("蓝牙");
        search.findViewById(R.id.class_title_search_text).performClick();
        // The search answers after a server round trip; peek waits without consuming the intent
        // that follow needs next.
        waitUntil("the results", () -> shadowOf(search).peekNextStartedActivity() != null);
        ClassDetailActivity results = follow(search, ClassDetailActivity.class);
        // The first keyword of the visit is saved under headsearchkey1.
        assertEquals("蓝牙", SpUtil.getInstance(app).getString("headsearchkey1", ""));
        List<String> found = new ArrayList<>();
        for (com.cyvalio.kubolo.bean.SearchResultBean.ProductsBean p : results.getProducts()) {
            found.add(p.getP_gdsid());
        }
        // The listing's own product list must hold the same ids, in the same order, as the links
        // in the page it loads.
        assertEquals(Arrays.asList("10000001", "10000002"), found);
        String url = loadedUrl((WebView) results.findViewById(R.id.webview_classdetail));
        // Uri.encode percent-encodes the keyword as UTF-8 in the expected URL.
        assertEquals("http://m.shop.example/d1/shop/searchtt.html?s=1&headsearchkey=" + Uri.encode("蓝牙"), url);
        assertEquals(found, productIds(fetch(url)));

        // a second keyword on the same visit joins the history
        ((EditText) search.findViewById(R.id.category_head_et)).setText("键盘");
        search.findViewById(R.id.class_title_search_text).performClick();
        waitUntil("the results", () -> shadowOf(search).peekNextStartedActivity() != null);
        // The intent is consumed here only to read search_key, so no second listing is set up.
        assertEquals("键盘", shadowOf(search).getNextStartedActivity().getStringExtra("search_key"));
        // The second keyword goes to headsearchkey2 while the first stays in headsearchkey1.
        assertEquals(Arrays.asList("蓝牙", "键盘"), Arrays.asList(SpUtil.getInstance(app).getString("headsearchkey1", ""),
                SpUtil.getInstance(app).getString("headsearchkey2", "")));

        // the next visit lists the keyword under 历史搜索, and a tap searches it again
        main.findViewById(R.id.home_et_search).performClick();
        SearchActivity again = follow(main, SearchActivity.class);
        TextView history = (TextView) again.findViewById(R.id.key1);
        // The history shows before the hot keys arrive, so it is checked before waiting for them.
        assertEquals("蓝牙", history.getText().toString());
        waitUntil("the hot keys", () -> shows(again, "蓝牙耳机"));
        history.performClick();
        waitUntil("the results", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("蓝牙", shadowOf(again).getNextStartedActivity().getStringExtra("search_key"));
    }

    @Test
    public void searchRefusesEmptyAndUnknownKeywords() {
        MainActivity main = startMain();
        main.findViewById(R.id.home_et_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        waitUntil("the hot keys", () -> shows(search, "蓝牙耳机"));

        // With the keyword field empty the refusal comes at once, so the toast is read without
        // advancing time.
        search.findViewById(R.id.class_title_search_text).performClick();
        assertEquals("请输入关键字", lastToast());

        ((EditText) search.findViewById(R.id.category_head_et)).setText("不存在的东西");
        search.findViewById(R.id.class_title_search_text).performClick();
        // An unknown keyword is refused only after the server answers, so this toast is waited
        // for.
        waitUntil("the answer", () -> "没有找到相关商品".equals(lastToast()));
        // Nothing consumed started intents since the first tap, so null shows that neither refusal
        // started a listing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void productDetailShowsGoodsSpecsWebDetailAndAllReviews() throws Exception {
        MainActivity main = startMain();
        MyGoodsDetailsActivity detail = openHomeGoods(main, "无线蓝牙耳机");
        waitUntil("the goods and specs", () -> shows(detail, "降噪蓝牙5.3") && shows(detail, "白色 / 黑色"));
        for (String text : new String[]{"¥199.00", "¥299.00", "商品编号: 10000001", "(13条)", "性价比很高"}) {
            // The text is the assertion message, so a failure names the missing text.
            assertTrue(text, shows(detail, text));
        }
        // The picture pager is the first child of the vp_item_goods_img container; three pictures
        // are expected.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.vp_item_goods_img)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(4, ((XLHRatingBar) detail.findViewById(R.id.ratingBar)).getCountSelected());

        // Pulling up opens the lower half; 1000 ms lets the slide finish before its status is
        // read.
        detail.findViewById(R.id.ll_pull_up).performClick();
        advance(1000);
        SlideDetailsLayout slide = (SlideDetailsLayout) detail.findViewById(R.id.sv_switch);
        assertEquals(SlideDetailsLayout.Status.OPEN, slide.getStatus());
        String web = loadedUrl((WebView) detail.findViewById(R.id.wv_detail));
        assertEquals("https://m.shop.example/d1/appapi/app_gdsdetail.jsp?id=10000001", web);
        assertTrue(fetch(web).contains("规格：白色、黑色"));

        tapText(detail, "更多评价");
        GoodsDetailsPingjiaActivity reviews = follow(detail, GoodsDetailsPingjiaActivity.class);
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.rv_act_goodsdetailpingjia);
        // The first page of reviews holds 12 items.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Scrolling to the last item is repeated on every poll, so the list keeps reaching its end
        // while the second page is awaited, until 冯***二's review shows.
        waitUntil("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(reviews, "冯***二");
        });
        // The extra 500 ms lets any further load finish; the total must stay 13, 12 from the first
        // page and 1 from the second, matching the (13条) shown on the detail screen.
        advance(500);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void favouriteAddsTheGoodsToTheMembersFavourites() {
        storeDemoLogin();
        MainActivity main = startMain();
        MyGoodsDetailsActivity detail = openHomeGoods(main, "无线蓝牙耳机");
        waitUntil("the goods", () -> shows(detail, "降噪蓝牙5.3"));
        // The goods must not be a favourite before the tap, so the final check proves the tap
        // added it.
        assertFalse(server.favourites(DEMO_PHONE).contains("10000001"));
        detail.findViewById(R.id.bt_pop_act_goodsdetail_collect).performClick();
        waitUntil("the answer", () -> "收藏成功".equals(lastToast()));
        // The new favourite is first in the member's list.
        assertEquals("10000001", server.favourites(DEMO_PHONE).get(0));
    }

    @Test
    public void topicPageFromTheCartPromoBarOpensItsGoods() throws Exception {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the promo bar", () -> shows(main, "全场满88元包邮"));
        tapText(main, "全场满88元包邮");

        ZTActivity topic = follow(main, ZTActivity.class);
        WebView web = (WebView) topic.findViewById(R.id.wv_zt);
        String url = loadedUrl(web);
        assertEquals("http://m.kubolo.com/d1/kubolo/kubolott.html?s=1&id=888", url);
        String html = fetch(url);
        assertTrue(html.contains("<title>示例商城狂欢节</title>"));
        // The topic page lists six products, in this order.
        assertEquals(Arrays.asList("10000001", "10000002", "10000003", "10000005", "10000011", "10000012"), productIds(html));

        tapLink(web, productLink(html, "10000005"));
        MyGoodsDetailsActivity detail = follow(topic, MyGoodsDetailsActivity.class);
        waitUntil("the goods", () -> shows(detail, "机械键盘"));
    }

    @Test
    public void findBannersOpenCategoryAndTopic() {
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_find);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // tapBanner looks only among the pager's children, so the wait needs the adapter set and
        // all three banners laid out.
        waitUntil("the banners", () -> pager.getAdapter() != null && pager.getChildCount() == 3);

        // (the goods banner is StartTest's)
        Intent rack = tapBanner(main, pager, "rackcode=0190102");
        assertEquals(ClassDetailActivity.class.getName(), rack.getComponent().getClassName());
        assertEquals("0190102", rack.getStringExtra("rackcode"));
        Intent topic = tapBanner(main, pager, "kubolo.html?id=888");
        assertEquals(ZTActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://m.kubolo.com/d1/kubolo/kubolott.html?s=1&id=888", topic.getStringExtra("url"));
    }

    // ---- helpers ----

    private Intent tapBanner(Activity main, ViewPager pager, String link) {
        // Each banner's tag holds its link as a String; the first banner whose link contains the
        // given text is clicked, and the intent it started is taken, so each call consumes one
        // started screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View banner = pager.getChildAt(i);
            if (((String) banner.getTag()).contains(link)) {
                banner.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no banner links to " + link);
    }

    private MyGoodsDetailsActivity openHomeGoods(MainActivity main, String name) {
        // Each poll advances 20 ms so the home shelf's pending work can run, until name shows.
        waitUntil("the home shelf", () -> {
            advance(20);
            return shows(main, name);
        });
        // The row holding the name is tapped rather than the text itself, and the detail screen
        // followed.
        tapRow(viewWithText(main.getWindow().getDecorView(), name));
        return follow(main, MyGoodsDetailsActivity.class);
    }

    /** The page the X5 WebView asked its system WebView to load. */
    private static String loadedUrl(WebView web) {
        // Null when the system WebView has not been asked to load anything.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The host's part of a tap on a link in the page: it asks the screen's WebViewClient first. */
    private static void tapLink(WebView web, String url) {
        // When the client returns false the link loads in the same WebView, as the platform does;
        // when it returns true, the client has handled the link itself, here by starting a screen.
        if (!web.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /** Loads a page from the stand-in as the WebView does (non-ASCII characters sent as UTF-8). */
    private static String fetch(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters as UTF-8, so a search URL with a
        // Chinese keyword is sent encoded.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> productIds(String html) {
        List<String> ids = new ArrayList<>();
        // Every match adds its id; an id linked twice appears twice.
        for (Matcher m = PRODUCT_LINK.matcher(html); m.find(); ) {
            ids.add(m.group(2));
        }
        return ids;
    }

    private static String productLink(String html, String id) {
        // Returns the href of the first link whose id equals id exactly, so asking for 1000000
        // would not match 10000002.
        for (Matcher m = PRODUCT_LINK.matcher(html); m.find(); ) {
            if (m.group(2).equals(id)) {
                return m.group(1);
            }
        }
        throw new AssertionError("no link to " + id);
    }
}
