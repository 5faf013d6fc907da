/*
 * Drives reviewing a finished order with photos, and applying to return or exchange an item,
 * through the app's screens against the test server. Gallery is registered as the media content
 * provider before each test and maps numeric ids to files in a fresh temporary directory, so the
 * camera and the gallery hand the app real JPEG files that photo draws. The review tests open
 * order D1000004 from 待评价, attach photos by answering the recorded camera or pick intents, submit,
 * and read what the server stored. The return and exchange tests start from 退换货管理 of D1000005's
 * earphones, fill both form steps, and reopen the sent form to find it locked.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.cyvalio.kubolo.activity.AllOrderActivity;
import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.activity.HuanHuo2Activity;
import com.cyvalio.kubolo.activity.HuanHuoActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.PingjiaActivity;
import com.cyvalio.kubolo.activity.TuiHuanHuoActivity;
import com.cyvalio.kubolo.activity.TuiHuo2Activity;
import com.cyvalio.kubolo.activity.TuiHuoActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.view.SonListview;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviews with photos, return and exchange of goods. */
public class ReviewReturnTest extends OrderTestBase {

    /** The device's media store: the pictures the camera writes and the gallery offers. */
    public static class Gallery extends ContentProvider {
        /**
         * Ids map to photo files; the map is static, so the provider instance the resolver uses
         * and the test code that writes the files share it, and it is cleared before each test.
         */
        static final Map<Long, File> FILES = new HashMap<>();
        /**
         * Directory for new photo files, set to a fresh temporary directory before each test.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            // No setup is needed, as all state lives in the static fields.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the DATA column, the file path the app reads the picture from;
            // projection, selection and order are ignored.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The id at the end of the uri selects the file, so it must be one that insert handed
            // out.
            c.addRow(new Object[]{FILES.get(ContentUris.parseId(uri)).getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports a JPEG, matching how photo writes its files.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids run 1, 2, 3 in insertion order because the map is cleared before each test, so
            // the first insert becomes IMG_1.jpg in dir; only the path is recorded, and the file
            // appears once photo writes it.
            long id = FILES.size() + 1;
            FILES.put(id, new File(dir, "IMG_" + id + ".jpg"));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() throws Exception {
        // Clearing the map restarts ids at 1 for each test.
        Gallery.FILES.clear();
        Gallery.dir = Files.createTempDirectory("DCIM").toFile();
        // media is the authority MediaStore uris use, so
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI and the item uris under it resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Reports external storage to the app as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A photo as a camera writes it: a plain 1600x1200 JPEG. */
    private static void photo(Uri uri, Color color) throws Exception {
        // 1600x1200 is larger than the 1000x1000 bound the upload is checked against, so
        // compression has to scale it down.
        BufferedImage img = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 1600, 1200);
        // The JPEG goes to the file Gallery recorded for the uri's id, so the uri must come from
        // Gallery.insert.
        ImageIO.write(img, "jpg", Gallery.FILES.get(ContentUris.parseId(uri)));
    }

    /**
     * Opens 待评价 from 我的, waits for its one order, taps 评价得惊喜 on D1000004 and returns the review
     * screen once its list holds the order's two items.
     */
    private PingjiaActivity reviewScreen(MainActivity main) {
        tap(main, R.id.rl_fragment_my_evaluate);
        DaiPingjiaActivity list = go(main, DaiPingjiaActivity.class);
        waitOrders(list, 1);
        tapIn(row(list, "D1000004"), "评价得惊喜");
        PingjiaActivity review = go(list, PingjiaActivity.class);
        // Each poll advances 20 ms so the item list gets laid out; its rows exist as children only
        // after layout.
        waitUntil("the order's items", () -> {
            advance(20);
            return ((ListView) review.findViewById(R.id.lv_act_pingjia)).getChildCount() == 2;
        });
        return review;
    }

    /** Taps the item's first photo slot and picks the source in the popup. */
    private ShadowActivity.IntentForResult addPhoto(PingjiaActivity review, View item, String source) {
        // m_menmian1_icon is the item's first photo slot; tapping it opens a popup offering the
        // camera or the gallery.
        item.findViewById(R.id.m_menmian1_icon).performClick();
        advance(100);
        tapIn(popup(), source);
        // Returns what the app started for a result, whose intent the caller then answers with
        // receiveResult.
        return device(review);
    }

    @Test
    public void reviewWithPhotosFromCameraAndGallery() throws Exception {
        MainActivity main = myTab();
        PingjiaActivity review = reviewScreen(main);
        ListView items = review.findViewById(R.id.lv_act_pingjia);
        // The list's first row is the lamp and its second the mug.
        View lamp = items.getChildAt(0);
        View mug = items.getChildAt(1);
        ((RatingBar) lamp.findViewById(R.id.m_ratingBar_shop)).setRating(4f);
        ((EditText) lamp.findViewById(R.id.m_assess_edt)).setText("灯光柔和，很喜欢");
        // The camera intent carries its output uri in EXTRA_OUTPUT; the test writes the picture
        // there itself, as a camera would, and then answers RESULT_OK with no data.
        ShadowActivity.IntentForResult camera = addPhoto(review, lamp, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(shot, Color.BLUE);
        shadowOf(review).receiveResult(camera.intent, Activity.RESULT_OK, null);
        advance(100);

        // the mug keeps the rating it shows (2.5 stars) and gets a picture from the gallery
        assertEquals(2.5f, ((RatingBar) mug.findViewById(R.id.m_ratingBar_shop)).getRating(), 0f);
        ((EditText) mug.findViewById(R.id.m_assess_edt)).setText("杯子不错");
        // The gallery answers with the chosen picture as the result intent's data uri, made here
        // by inserting into the media store.
        ShadowActivity.IntentForResult gallery = addPhoto(review, mug, "从相册中选择");
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        photo(picked, Color.ORANGE);
        shadowOf(review).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        advance(100);
        // A second slot appears once the first holds a photo.
        assertEquals(View.VISIBLE, mug.findViewById(R.id.m_menmian2_icon).getVisibility());

        tap(review, R.id.rb_act_pingjia_rb22);
        tap(review, R.id.tv_act_pingjia_submit);
        // Submitting starts the lucky-draw screen, whose url names the reviewed order.
        waitStarted(review);
        ZTActivity draw = go(review, ZTActivity.class);
        assertEquals("https://m.shop.example/d1/html/luckydraw.html?odrid=D1000004", draw.getIntent().getStringExtra("url"));
        // The uploads finish after the draw screen opens, so the stored reviews are polled until
        // both items record one picture.
        waitUntil("the uploaded photos", () -> server.review("D1000004-1") != null
                && "1".equals(server.review("D1000004-1").get("pictures")) && "1".equals(server.review("D1000004-2").get("pictures")));
        // the camera's photo went up compressed to at most 1000x1000
        BufferedImage sent = ImageIO.read(new URL("http://m.shop.example/upload/D1000004-1-1.jpg"));
        // 1600x1200 scaled to fit 1000x1000 keeps its 4:3 ratio: 1600 / 1000 = 1.6, and 1200 / 1.6
        // = 750.
        assertEquals(1000, sent.getWidth());
        assertEquals(750, sent.getHeight());
        // the device keeps its own photos as they were taken
        for (Uri own : new Uri[]{shot, picked}) {
            // Each device file keeps its 1600 width, so the upload was compressed from a separate
            // copy rather than by overwriting the picture.
            assertEquals(1600, ImageIO.read(Gallery.FILES.get(ContentUris.parseId(own))).getWidth());
        }
        // The server stores the rating doubled: 4 stars give 8 and the mug's 2.5 give 5.
        assertEquals("8", server.review("D1000004-1").get("star"));
        // A review with a picture gets 【晒图】 appended to its text.
        assertEquals("灯光柔和，很喜欢【晒图】", server.review("D1000004-1").get("text"));
        assertEquals("5", server.review("D1000004-2").get("star"));
        // Status 5 is the order after its review; it was 4 while awaiting one.
        assertEquals(Integer.valueOf(5), server.orderStatus("D1000004"));

        // the order has left 待评价
        DaiPingjiaActivity list = (DaiPingjiaActivity) back(draw);
        // Going back from the draw returns to 待评价, which is now empty.
        waitShows(list, "暂无相关订单");
        back(list);
        // The 我的 counts still show 待付款 but no longer a 待评价 entry.
        waitUntil("the counts", () -> shows(main, "待付款(") && !shows(main, "待评价("));

        // and the review shows on the product, with its photo
        tapText(main, "查看全部订单");
        AllOrderActivity all = go(main, AllOrderActivity.class);
        waitOrders(all, 7);
        SonListview goods = row(all, "D1000004").findViewById(R.id.lv_allorder);
        View lampRow = viewWithText(goods, "月球小夜灯");
        // Climbs from the name text to the list's direct child, because performItemClick needs
        // that row and its position.
        while (lampRow.getParent() != goods) {
            lampRow = (View) lampRow.getParent();
        }
        goods.performItemClick(lampRow, goods.getPositionForView(lampRow), 0);
        MyGoodsDetailsActivity product = go(all, MyGoodsDetailsActivity.class);
        waitShows(product, "灯光柔和，很喜欢【晒图】");
        View comment = viewWithText(product.getWindow().getDecorView(), "灯光柔和，很喜欢【晒图】");
        // Climbs from the comment text to the first ancestor that holds that comment's picture
        // view.
        while (comment.findViewById(R.id.iv_pic1) == null) {
            comment = (View) comment.getParent();
        }
        assertEquals(View.VISIBLE, comment.findViewById(R.id.iv_pic1).getVisibility());
    }

    @Test
    public void aPhotoDeletedBeforeSubmittingIsNeitherSentNorMarked() throws Exception {
        PingjiaActivity review = reviewScreen(myTab());
        ListView items = review.findViewById(R.id.lv_act_pingjia);
        ((EditText) items.getChildAt(0).findViewById(R.id.m_assess_edt)).setText("灯光柔和");
        ((EditText) items.getChildAt(1).findViewById(R.id.m_assess_edt)).setText("杯子不错");
        ShadowActivity.IntentForResult camera = addPhoto(review, items.getChildAt(0), "拍照");
        photo(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.BLUE);
        shadowOf(review).receiveResult(camera.intent, Activity.RESULT_OK, null);
        advance(100);
        // A long press on the filled slot followed by a tap on m_image_one deletes the photo, so
        // the text sent lacks the 【晒图】 suffix.
        items.getChildAt(0).findViewById(R.id.m_menmian1_icon).performLongClick();
        items.getChildAt(0).findViewById(R.id.m_image_one).performClick();
        advance(100);

        tap(review, R.id.tv_act_pingjia_submit);
        waitUntil("the review", () -> server.review("D1000004-1") != null);
        assertEquals("灯光柔和", server.review("D1000004-1").get("text"));
    }

    @Test
    public void reviewWithoutACommentIsRefused() {
        PingjiaActivity review = reviewScreen(myTab());
        tap(review, R.id.tv_act_pingjia_submit);
        // Both comments are empty, so submitting closes the screen without starting the draw or
        // sending a review.
        waitUntil("the screen closes", review::isFinishing);
        assertNull(shadowOf(review).getNextStartedActivity());
        assertNull(server.review("D1000004-1"));
        // The order stays in status 4, still awaiting a review.
        assertEquals(Integer.valueOf(4), server.orderStatus("D1000004"));
    }

    /** 全部订单 → the done order D1000005 → 退换货管理 of its earphones. */
    private TuiHuanHuoActivity returnOrExchange(MainActivity main) {
        tapText(main, "查看全部订单");
        AllOrderActivity all = go(main, AllOrderActivity.class);
        waitOrders(all, 7);
        View earphones = viewWithText(row(all, "D1000005"), "无线蓝牙耳机");
        // Climbs from the earphones' name to the first ancestor holding the exact 退换货管理 label,
        // which is that item's own row within the order.
        while (exact(earphones, "退换货管理") == null) {
            earphones = (View) earphones.getParent();
        }
        tapIn(earphones, "退换货管理");
        return go(all, TuiHuanHuoActivity.class);
    }

    @Test
    public void returnGoods() {
        MainActivity main = myTab();
        TuiHuanHuoActivity choice = returnOrExchange(main);
        tap(choice, R.id.bt_tuihuo);
        TuiHuoActivity apply = go(choice, TuiHuoActivity.class);
        waitShows(apply, "示例商城退货部");
        // The return address and postcode come from the server for the form's first step.
        assertTrue(shows(apply, "邮编：518057"));
        tap(apply, R.id.bt_submit);
        // Submitting without a reason is refused with a toast, and no screen opens.
        assertEquals("请选择退货原因", lastToast());

        tap(apply, R.id.bt_why);
        tapIn(popup(), "商品有质量问题");
        type(apply, R.id.et_beizhu, "左耳没有声音");
        tap(apply, R.id.bt_submit);
        waitStarted(apply);
        // The second step carries the chosen reason over and asks for the courier and the tracking
        // number.
        TuiHuo2Activity send = go(apply, TuiHuo2Activity.class);
        waitShows(send, "示例商城退货部");
        assertTrue(shows(send, "商品有质量问题"));
        tap(send, R.id.bt_submit);
        assertEquals("快递单号不能为空!", lastToast());

        ((Spinner) send.findViewById(R.id.spinner)).setSelection(5);
        // Spinner index 5 is 中通快递, as the locked form reads back below.
        advance(100);
        type(send, R.id.et_danhao, "ZT2026001");
        tap(send, R.id.bt_submit);
        waitUntil("the return is sent", send::isFinishing);
        // The screen finishes and toasts once the server accepts the return.
        assertEquals("审请退货成功，我们会尽快处理您的订单！", lastToast());

        // the item shows its return; its form now shows what was sent, locked
        AllOrderActivity all = (AllOrderActivity) back(send);
        // The item's button now reads 退货中 and opens the sent form.
        waitRow(all, "D1000005", "退货中");
        tapIn(row(all, "D1000005"), "退货中");
        TuiHuo2Activity sent = go(all, TuiHuo2Activity.class);
        EditText number = sent.findViewById(R.id.et_danhao);
        Spinner courier = sent.findViewById(R.id.spinner);
        assertEquals("ZT2026001", number.getText().toString());
        assertEquals("中通快递", courier.getSelectedItem());
        // All three controls are disabled, so the sent return cannot be edited.
        assertFalse(number.isEnabled() || courier.isEnabled() || sent.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void exchangeGoods() {
        MainActivity main = myTab();
        TuiHuanHuoActivity choice = returnOrExchange(main);
        tap(choice, R.id.bt_huanhuo);
        HuanHuoActivity apply = go(choice, HuanHuoActivity.class);
        waitShows(apply, "示例商城退货部");
        tap(apply, R.id.bt_why);
        tapIn(popup(), "选错规格");
        type(apply, R.id.et_beizhu, "想换黑色");
        tap(apply, R.id.bt_submit);
        waitStarted(apply);
        HuanHuo2Activity send = go(apply, HuanHuo2Activity.class);
        waitShows(send, "收货人：示例商城（退货部）");
        assertTrue(shows(send, "选错规格"));
        ((Spinner) send.findViewById(R.id.spinner)).setSelection(0);
        // Spinner index 0 is 圆通快递, as the sent form reads back below.
        advance(100);
        type(send, R.id.et_danhao, "YT2026002");
        tap(send, R.id.bt_submit);
        waitUntil("the exchange is sent", send::isFinishing);
        assertEquals("审请换货成功，我们会尽快处理您的订单！", lastToast());

        AllOrderActivity all = (AllOrderActivity) back(send);
        // The same item now reads 换货中 and opens the sent exchange form.
        waitRow(all, "D1000005", "换货中");
        tapIn(row(all, "D1000005"), "换货中");
        HuanHuo2Activity sent = go(all, HuanHuo2Activity.class);
        assertEquals("YT2026002", ((EditText) sent.findViewById(R.id.et_danhao)).getText().toString());
        assertEquals("圆通快递", ((Spinner) sent.findViewById(R.id.spinner)).getSelectedItem());
        assertFalse(sent.findViewById(R.id.bt_submit).isEnabled());
    }
}
