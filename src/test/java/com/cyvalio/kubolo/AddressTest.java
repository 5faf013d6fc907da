/*
 * Drives the member's address screens through Robolectric: the list opened from settings or from
 * checkout, the new-address form and the editor. Each test checks both what the screens show and
 * what the server records for the demo phone. Every test first clears three statics the address
 * screens share, so no test starts with another's values. Helpers keep ActivityControllers
 * wherever a test must pause a screen and later resume it, which plays the screen going to the
 * back and returning. Row lookups rely on waitForRows having seen every row laid out.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.kubolo.activity.AddressActivity;
import com.cyvalio.kubolo.activity.EditorAddressActivity;
import com.cyvalio.kubolo.activity.NewAddressActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.activity.SettingActivity;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.wxapi.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's addresses. The app's list offers no delete and no set-default
 * button: the default is set in the editor (设为默认地址, RFlag=1), and nothing deletes an address.
 * A tall screen, so that the list shows every row.
 */
@Config(qualifiers = "h800dp")
public class AddressTest extends ShopTestBase {

    /**
     * Set by openList and read by reopenList, so reopenList works only after openList in the same
     * test; the list is started again from this settings screen after it has closed itself.
     */
    private SettingActivity setting;

    /** A new process of the app: the address screens' shared statics start empty. */
    @Before
    public void freshProcess() {
        // These statics outlive any one activity, so all three are reset before each test to keep
        // one test's address choice or flags from reaching the next.
        Constants.addBean = null;
        AddressActivity.isGobackOrderDetail = false;
        NewAddressActivity.isNeedLoadData = false;
    }

    /** Like follow, but keeps the controller, so the test can play the screen's return to the front. */
    private <T extends Activity> ActivityController<T> followController(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed once; a null intent becomes a failed equals with null as the actual class name
        // rather than a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        // setup runs the screen through create, start and resume, so it is in front when returned;
        // callers pause the screen it came from themselves where the test needs that.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Logged in: 我的 → 设置 → 收货地址管理, once the list shows the member's addresses. */
    private ActivityController<AddressActivity> openList(int rows) {
        MainActivity main = myTab();
        main.findViewById(R.id.iv_fragment_my_set).performClick();
        // Kept in the field so that reopenList can start the list again from this same screen.
        setting = follow(main, SettingActivity.class);
        return reopenList(rows);
    }

    /** Settings → 收货地址管理 again, as the user does after the list closed itself. */
    private ActivityController<AddressActivity> reopenList(int rows) {
        setting.findViewById(R.id.rl_act_setting_manage_address).performClick();
        ActivityController<AddressActivity> list = followController(setting, AddressActivity.class);
        // Returns only after the rows are laid out, so callers can look rows up by name at once.
        waitForRows(list.get(), rows);
        return list;
    }

    /**
     * Both counts must reach rows: the adapter can hold the rows before the ListView has laid them
     * out as children, and row() searches children only. The tall h800dp screen lets every row
     * become a child; on a short screen the child count could stay below the adapter's.
     */
    private void waitForRows(final AddressActivity list, final int rows) {
        final ListView lv = (ListView) list.findViewById(R.id.rv_act_address_address);
        waitUntil(rows + " address rows", () -> lv.getAdapter().getCount() == rows && lv.getChildCount() == rows);
    }

    /**
     * Finds the laid-out row whose name text equals name exactly; the failure lists every text the
     * list shows, so a misspelt or missing name can be seen.
     */
    private static View row(AddressActivity list, String name) {
        ListView lv = (ListView) list.findViewById(R.id.rv_act_address_address);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + name + " in " + shownTexts(lv));
    }

    /**
     * A row counts as default only when its default_address view is VISIBLE; INVISIBLE and GONE
     * both mean not default.
     */
    private static boolean markedDefault(AddressActivity list, String name) {
        return row(list, name).findViewById(R.id.default_address).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsTheAddressesWithTheDefaultMarked() {
        AddressActivity list = openList(2).get();
        assertTrue(shows(list, "科技园科苑路1号"));
        assertTrue(shows(list, "建国路88号"));
        // The mark is checked by name rather than position, so row order does not matter here.
        assertTrue(markedDefault(list, "演示会员"));
        assertFalse(markedDefault(list, "李四"));
    }

    @Test
    public void addressPickedAtCheckoutReturnsToTheOrder() {
        storeDemoLogin();
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_cart);
        waitUntil("the cart's goods", () -> shows(main, "99.00"));
        main.findViewById(R.id.btnSettle).performClick();
        ActivityController<OrderDetailsActivity> order = followController(main, OrderDetailsActivity.class);
        OrderDetailsActivity o = order.get();
        // Before any pick, the order screen shows the default address 演示会员.
        waitUntil("the default address", () -> text(o, R.id.tv_addressdetail_name).equals("演示会员"));

        o.findViewById(R.id.rl_act_addressdetail_address).performClick();
        // The order is paused by hand to play its going to the back, so that resuming it later
        // plays its return.
        order.pause();
        ActivityController<AddressActivity> list = followController(o, AddressActivity.class);
        waitForRows(list.get(), 2);
        ListView lv = (ListView) list.get().findViewById(R.id.rv_act_address_address);
        View li = row(list.get(), "李四");
        // Dispatches the row's position and id as a tap on the list would, reaching its item click
        // listener.
        lv.performItemClick(li, lv.getPositionForView(li), li.getId());
        // After 100 ms the list must be finishing by itself, not closed by the test.
        advance(100);
        assertTrue(list.get().isFinishing());
        // The list is paused before the order resumes, so the order returns to the front showing
        // the address picked in the list.
        list.pause();
        order.resume();
        assertEquals("李四", text(o, R.id.tv_addressdetail_name));
        // The screen joins province, city, district and street without spaces, while the server's
        // record separates them with spaces.
        assertEquals("北京市北京市朝阳区建国路88号", text(o, R.id.tv_addressdetail_address));

        // edited from the checkout, the address shows as it now is
        o.findViewById(R.id.rl_act_addressdetail_address).performClick();
        order.pause();
        ActivityController<AddressActivity> again = followController(o, AddressActivity.class);
        waitForRows(again.get(), 2);
        // edit() asserts the list closes on 編辑, so the order is resumed directly once the editor
        // finishes, and must show the new name rather than the one picked before.
        EditorAddressActivity editor = edit(again.get(), "李四");
        type(editor, R.id.et_editoraddress_username, "李四四");
        editor.findViewById(R.id.tv_editoraddress_save).performClick();
        waitUntil("the editor closes", editor::isFinishing);
        order.resume();
        assertEquals("李四四", text(o, R.id.tv_addressdetail_name));
    }

    /** The list's 新建收货地址; the list goes to the back. */
    private ActivityController<NewAddressActivity> openNewAddress(ActivityController<AddressActivity> list) {
        list.get().findViewById(R.id.tv_act_address_newaddress).performClick();
        // Unlike 編辑, 新建收货地址 leaves the list alive, so it is paused here and resumed later to show
        // the new address.
        list.pause();
        return followController(list.get(), NewAddressActivity.class);
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        ActivityController<AddressActivity> list = openList(2);
        NewAddressActivity form = openNewAddress(list).get();
        type(form, R.id.et_editoraddress_username, "王五");
        type(form, R.id.et_editoraddress_phone, "13712345678");
        // The region is picked, not typed; the field shows the three levels joined by single
        // spaces.
        pickRegion(form, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.tv_editoraddress_address));
        type(form, R.id.et_editoraddress_more_address, "文三路100号");
        form.findViewById(R.id.tv_editoraddress_save).performClick();
        waitUntil("the form closes", form::isFinishing);

        // The server keeps each address as one space-joined string: name, phone, province, city,
        // district, street.
        assertTrue(server.addresses(DEMO_PHONE).contains("王五 13712345678 浙江省 杭州市 西湖区 文三路100号"));
        // Resuming the paused list makes it show three rows: the two before and the new one.
        list.resume();
        waitForRows(list.get(), 3);
        assertTrue(shows(list.get(), "文三路100号"));
        View row = row(list.get(), "王五");
        assertTrue(shownTexts(row).containsAll(Arrays.asList("13712345678", "浙江省", "杭州市", "西湖区")));
        // A new address leaves the default where it was.
        assertTrue(markedDefault(list.get(), "演示会员"));
    }

    /** Fills the new-address form and taps 保存; returns the toast it answers with. */
    private String save(NewAddressActivity form, String name, String phone, String street) {
        type(form, R.id.et_editoraddress_username, name);
        type(form, R.id.et_editoraddress_phone, phone);
        type(form, R.id.et_editoraddress_more_address, street);
        form.findViewById(R.id.tv_editoraddress_save).performClick();
        // 100 ms is enough for the form's own checks to toast; a refusal from the server can come
        // later, which is why the session case below waits instead.
        advance(100);
        return lastToast();
    }

    @Test
    public void addRefusesMissingFieldsAndMalformedPhoneAndKeepsWhatTheServerRefuses() {
        NewAddressActivity form = openNewAddress(openList(2)).get();
        // Each call leaves exactly one field wrong, so each toast names that field; this first one
        // has no region picked yet.
        assertEquals("所在地区不能为空！", save(form, "王五", "13712345678", "文三路100号"));
        pickRegion(form, "浙江省", "杭州市", "西湖区");
        // 1371234567 has ten digits, one fewer than the accepted 13712345678.
        assertEquals("请输入正确的手机号！", save(form, "王五", "1371234567", "文三路100号"));
        assertEquals("用户名不能为空！", save(form, "", "13712345678", "文三路100号"));
        assertEquals("详细地址不能为空！", save(form, "王五", "13712345678", ""));
        // No refusal closes the form or reaches the server, which still holds the two addresses.
        assertFalse(form.isFinishing());
        assertEquals(2, server.addresses(DEMO_PHONE).size());

        // the session has ended on the server: it refuses the address, and the form stays
        SpUtil.getInstance(app).saveString("cookie", "JSESSIONID=ended");
        save(form, "王五", "13712345678", "文三路100号");
        // This toast answers the server's reply, so it is waited for rather than read after 100
        // ms.
        waitUntil("the refusal", () -> "服务器忙，请稍后再试".equals(lastToast()));
        assertFalse(form.isFinishing());
    }

    /** The row's 编辑: the list closes and the editor opens with that address. */
    private EditorAddressActivity edit(AddressActivity list, String name) {
        row(list, name).findViewById(R.id.edit_address).performClick();
        // The list must already be finishing right after the click, with no time advanced.
        assertTrue(list.isFinishing());
        EditorAddressActivity editor = follow(list, EditorAddressActivity.class);
        // The editor must open filled in with the chosen address.
        assertEquals(name, text(editor, R.id.et_editoraddress_username));
        return editor;
    }

    @Test
    public void editAnAddress() {
        EditorAddressActivity editor = edit(openList(2).get(), "李四");
        type(editor, R.id.et_editoraddress_username, "李四四");
        type(editor, R.id.et_editoraddress_more_address, "建国路99号");
        editor.findViewById(R.id.tv_editoraddress_save).performClick();
        waitUntil("the editor closes", editor::isFinishing);

        // Phone and region were left alone, so they keep their stored values in the server's
        // record.
        assertTrue(server.addresses(DEMO_PHONE).contains("李四四 13900000000 北京市 北京市 朝阳区 建国路99号"));
        // The list closed on 编辑, so it is opened again from settings rather than resumed.
        AddressActivity list = reopenList(2).get();
        assertTrue(shows(list, "建国路99号"));
        assertFalse(shows(list, "建国路88号"));
        assertTrue(shownTexts(row(list, "李四四")).containsAll(Arrays.asList("北京市", "朝阳区")));
        // Editing keeps an address that was not default still not default.
        assertFalse(markedDefault(list, "李四四"));
    }

    @Test
    public void setDefaultInTheEditor() {
        EditorAddressActivity editor = edit(openList(2).get(), "李四");
        // The default toggle is tapped and given 100 ms before saving, so the saved record carries
        // the mark.
        editor.findViewById(R.id.iv_editoraddress_default).performClick();
        advance(100);
        editor.findViewById(R.id.tv_editoraddress_save).performClick();
        waitUntil("the editor closes", editor::isFinishing);

        // The whole list is compared: order is unchanged, 李四 ends in (默认), and 演示会员 has lost its
        // mark, so only one address is marked.
        assertEquals(Arrays.asList("演示会员 13800000000 广东省 深圳市 南山区 科技园科苑路1号",
                "李四 13900000000 北京市 北京市 朝阳区 建国路88号 (默认)"), server.addresses(DEMO_PHONE));
        AddressActivity list = reopenList(2).get();
        assertTrue(markedDefault(list, "李四"));
        assertFalse(markedDefault(list, "演示会员"));
    }
}
