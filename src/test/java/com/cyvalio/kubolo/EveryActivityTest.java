/*
 * Runs one parameterised test for each activity tag in the app manifest. Each test checks that the
 * screen opens, shows a known text or view, and lasts about 1.2 seconds of server answers without
 * finishing itself or crashing a worker thread. screen() maps each manifest name to a Screen, a
 * small builder that says what must show, which extras the launching intent carries, whether the
 * member logs in, whether the main screen starts first, and any setup to run before launch.
 * opensAndShowsItsLayout applies these in a fixed order: login, main screen, setup, launch, then
 * the checks. A default handler is installed before each test to collect crashes on other threads,
 * and it is restored afterwards.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.THHBean;
import com.cyvalio.kubolo.event.AddressEvent;
import com.cyvalio.kubolo.event.GoodsDtailsPingjiaEvent;
import com.cyvalio.kubolo.event.JifenShangchengEvent;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Every Activity of the manifest opens, as its callers open it (their extras, the main
 * screen first where the app always comes from it, the member logged in where the screen needs it),
 * and shows its layout without crashing while the shop stand-in answers.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EveryActivityTest extends ShopTestBase {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> activities() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        // Captures each activity's android:name as written, for example
        // ".activity.SplashActivity"; the screens run in manifest order and each run is named
        // after its captured name.
        Matcher m = Pattern.compile("<activity\\s[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        List<Object[]> names = new ArrayList<>();
        while (m.find()) {
            names.add(new Object[]{m.group(1)});
        }
        return names;
    }

    private final String name;

    public EveryActivityTest(String name) {
        this.name = name;
    }

    /** How the app opens a screen, and what shows that its layout is up. */
    private class Screen {
        /**
         * The text that must be on screen; it stays null when viewId is used instead.
         */
        String text;
        /**
         * A view that must be shown; 0 means no view is set, and the test then checks nothing for
         * it.
         */
        int viewId;
        boolean main;
        boolean login;
        /**
         * Extras go straight into this intent, which is launched as it is.
         */
        final Intent intent = new Intent();
        /**
         * Runs after the login and the main screen and just before launch.
         */
        Runnable before;
        /**
         * Skips only the stays-open check; the text or view must still show.
         */
        boolean movesOn;

        Screen main() {
            main = true;
            return this;
        }

        Screen login() {
            login = true;
            return this;
        }

        Screen extra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        Screen extra(String key, Serializable value) {
            intent.putExtra(key, value);
            return this;
        }

        /** The screen leads on to the next one by itself and closes. */
        Screen movesOn() {
            movesOn = true;
            return this;
        }

        Screen before(Runnable r) {
            before = r;
            return this;
        }
    }

    /**
     * shows and view each start a new Screen, and the chained builder calls then add to it.
     */
    private Screen shows(String text) {
        Screen s = new Screen();
        s.text = text;
        return s;
    }

    private Screen view(int id) {
        Screen s = new Screen();
        s.viewId = id;
        return s;
    }

    private Screen screen() {
        // Any manifest name missing here fails the test, so each new activity needs its own case.
        switch (name) {
            case ".activity.SplashActivity": return view(R.id.iv_anim).movesOn();
            case ".MainActivity": return shows("首页");
            case ".activity.GuideActivity": return shows("精选好物");
            case ".activity.AddressActivity": return shows("收货地址").main().login();
            case ".activity.AllOrderActivity": return shows("全部订单").main().login();
            case ".activity.CartActivity": return shows("D1000003").main().login().extra("order_or_good_id", "D1000003");
            case ".activity.ChangePwdActivity": return shows("修改密码").main().login();
            case ".activity.ClassDetailActivity": return view(R.id.category_head_et).main().extra("rackcode", "0190101");
            // The goods detail's buy-now popup first puts the goods to buy in the server session.
            case ".activity.ComfirmOrderActivity": return shows("确认订单").main().login().before(() -> {
                final boolean[] done = {false};
                // LoginUtil logs in first, and the buy-now request is posted only from its
                // callback; done is a one-element array because the lambda can only capture an
                // effectively final local.
                new LoginUtil(() -> {
                    List<NetParams> params = new ArrayList<>();
                    params.add(new NetParams("gdsid", "10000006"));
                    params.add(new NetParams("count", "1"));
                    params.add(new NetParams("skuid", ""));
                    new NetDataUtil((type, result) -> done[0] = true).getNetData(false, false, 3, params,
                            "http://m.shop.example/d1/appapi/app_buynow.jsp", app, new Handler(), null);
                }, app).login();
                // Holds back the launch until the request's answer has arrived, whatever its type.
                waitUntil("the buy-now goods stored", () -> done[0]);
            });
            case ".activity.DHActivity": return shows("超值兑换").main().login();
            case ".activity.DaiFahuoActivity": return shows("待发货").main().login();
            case ".activity.DaiFukuanActivity": return shows("待付款").main().login();
            case ".activity.DaiPingjiaActivity": return shows("待评价").main().login();
            case ".activity.DaiShouhuoActivity": return shows("待收货").main().login();
            case ".activity.EditorAddressActivity": return shows("编辑收货地址").main().login().before(() -> {
                AddrsBean.AddresssBean a = new AddrsBean.AddresssBean();
                a.setRid("302");
                a.setRname("李四");
                a.setRphone("13900000000");
                a.setRprov("北京市");
                a.setRcity("北京市");
                a.setRarea("朝阳区");
                a.setRaddress("建国路88号");
                // The edit screen is given its address as a sticky AddressEvent and not as an
                // extra, so the event is posted before launch.
                EventBus.getDefault().postSticky(new AddressEvent(a));
            });
            case ".activity.FindPwdActivity": return shows("找回密码");
            case ".activity.GoodsDetailsActivity": return shows("商品详情").extra("pId", "10000001");
            case ".activity.GoodsDetailsPingjiaActivity": return shows("更多评价").main().extra("pid", "10000001")
                    .before(() -> EventBus.getDefault().postSticky(new GoodsDtailsPingjiaEvent("10000001")));
            case ".activity.HelpCenterActivity": return shows("帮助中心").main().login();
            case ".activity.HuanHuo2Activity": return shows("换货管理").main().login().extra("thhbean", thh("D1000004", "D1000004-2"));
            case ".activity.HuanHuoActivity": return shows("换货申请").main().login().extra("thhbean", thh("D1000005", "D1000005-1"));
            case ".activity.JPActivity": return shows("我的超值领取清单").main().login();
            case ".activity.JiaoyiSuccesfulActivity": return shows("交易成功").main().login();
            case ".activity.JifenShoppingActivity": return shows("积分商城").main().login()
                    .before(() -> EventBus.getDefault().postSticky(new JifenShangchengEvent(350)));
            case ".activity.LoginActivity": return shows("登录").main();
            case ".activity.MessageActivity": return shows("我的消息").main().login();
            case ".activity.MyCollectActivity": return shows("我的收藏").main().login();
            case ".activity.MyGoodsDetailsActivity": return shows("商品详情").main().extra("pId", "10000001");
            case ".activity.MyJifenActivity": return shows("我的积分").main().login();
            case ".activity.MyYouhuiQuanActivity": return shows("我的优惠券").main().login();
            case ".activity.NewAddressActivity": return shows("新建收货地址").main().login();
            case ".activity.OrderDetailsActivity": return shows("确认订单").main().login();
            case ".activity.OrderPuyActivity": return shows("下单完成").main().login();
            case ".activity.OrderSearchActivity": return shows("当前订单").main().login().extra("search_status", "0");
            case ".activity.PingjiaActivity": return shows("评价晒单").main().login().extra("order_id", "D1000004");
            case ".activity.RegistActivity": return shows("注册").main();
            case ".activity.SearchActivity": return shows("热门搜索").main();
            case ".activity.SettingActivity": return shows("设置").main().login();
            case ".activity.SuccessfulActivity": return shows("交易成功").main().login().extra("order_id", "D1000005").extra("oscores", "199");
            case ".activity.TuiHuanHuoActivity": return shows("退换货申请").main().login().extra("thhbean", thh("D1000005", "D1000005-1"));
            case ".activity.TuiHuo2Activity": return shows("退货管理").main().login().extra("thhbean", thh("D1000004", "D1000004-2"));
            case ".activity.TuiHuoActivity": return shows("退货申请").main().login().extra("thhbean", thh("D1000005", "D1000005-1"));
            case ".activity.UseYouhuiQuanActivity": return shows("可使用优惠券").main().login();
            case ".activity.WuliuInfoActivity": return shows("物流信息").main().login().extra("order_id", "D1000003");
            case ".activity.ZTActivity": return view(R.id.wv_zt).main().extra("url", "http://m.kubolo.com/d1/kubolo/kubolott.html?id=888&s=1");
            case ".city.RegionSelectActivity": return shows("选择地区").main().login();
            case ".helpcenter.GouWuActivity": return shows("购物问题").main();
            case ".helpcenter.ShouHouActivity": return shows("售后问题").main();
            case ".helpcenter.TuiHuanHuoActivity": return shows("退换货问题").main();
            case ".helpcenter.WuLiuActivity": return shows("订单及物流配送问题").main();
            case ".helpcenter.ZhiFuActivity": return shows("支付问题").main();
            // WeChat's sign-in and share callback: no layout of its own.
            case ".wxapi.WXEntryActivity": return new Screen();
            case ".wxapi.WXPayEntryActivity": return shows("订单详情").main().login().extra("order_id", "D1000001");
            default:
                // fail throws, so the null return is never reached.
                fail("no way to open " + name + " in this table");
                return null;
        }
    }

    private static THHBean thh(String odrid, String itemId) {
        THHBean b = new THHBean(odrid, itemId);
        // Every return and exchange screen gets the same reason, set after construction.
        b.setWhy("外观有瑕疵");
        return b;
    }

    /**
     * Synchronized because worker threads add to it while the test thread reads it.
     */
    private final List<Throwable> workerCrashes = Collections.synchronizedList(new ArrayList<>());
    private Thread.UncaughtExceptionHandler hostHandler;

    @Before
    public void catchWorkerCrashes() {
        // EventBus's default instance outlives a single parameter, so sticky events posted for an
        // earlier screen are removed first.
        EventBus.getDefault().removeAllStickyEvents();
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        // An uncaught exception on any thread now lands in workerCrashes instead of reaching the
        // saved handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> workerCrashes.add(e));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opensAndShowsItsLayout() throws Exception {
        Screen s = screen();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                (name.startsWith(".") ? "com.cyvalio.kubolo" : "") + name);
        if (s.login) {
            storeDemoLogin();
        }
        if (s.main) {
            startMain();
        }
        if (s.before != null) {
            s.before.run();
        }
        Activity a = launch(type, s.intent);
        View root = a.getWindow().getDecorView();
        if (s.text != null) {
            // The failure message lists every shown text, to show what appeared instead.
            assertTrue(name + " shows \"" + s.text + "\": " + shownTexts(root), ShopTestBase.shows(a, s.text));
        } else if (s.viewId != 0) {
            View v = a.findViewById(s.viewId);
            assertNotNull(name + " has its layout", v);
            assertTrue(name + " shows its layout", v.isShown());
        }
        // Let the screen's requests come back and be shown.
        long end = System.currentTimeMillis() + 1200;
        while (System.currentTimeMillis() < end) {
            advance(100);
            Thread.sleep(20);
        }
        if (!workerCrashes.isEmpty()) {
            // Only the first crash becomes the cause; the rest stay in the list.
            throw new AssertionError("a worker thread crashed", workerCrashes.get(0));
        }
        // Screens with nothing to check, such as WXEntryActivity, and screens that move on by
        // themselves are allowed to finish.
        if ((s.text != null || s.viewId != 0) && !s.movesOn) {
            assertFalse(name + " stays open", a.isFinishing());
        }
    }
}
