/*
 * Lets a signed-in user review one order: each item gets a star rating, a text and up to three
 * pictures, and four service aspects are each graded with one of three answers. After login, the
 * order's items are fetched as request type 0, one ComBean per item is built into coms, and the
 * list adapter is created. Rating bars, text watchers and picture slots then write into coms by
 * list position. A slot tap opens PopupWindows, which leads through the camera or album,
 * onActivityResult and doPhoto; doPhoto compresses the picture into the cache and records it in
 * picPaths. Submit sends coms as JSON with request type 1, and on success starts one upload thread
 * per picture and opens ZTActivity.
 */
package com.cyvalio.kubolo.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.CommonAdapter;
import com.cyvalio.kubolo.bean.ComBean;
import com.cyvalio.kubolo.bean.GoodsAssessBean;
import com.cyvalio.kubolo.bean.OrderDetailBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.holder.ViewHolder;
import com.cyvalio.kubolo.utils.AssessBeanUtils;
import com.cyvalio.kubolo.utils.AssessImgHelp;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.ImageCompress;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.NetUtil;
import com.cyvalio.kubolo.utils.PermisionUtil;
import com.cyvalio.kubolo.view.SonListview;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network replies arrive through onNetDataBack and are told apart by the request type given
 * to NetDataUtil: 0 for the order items and 1 for the submitted reviews.
 */
public class PingjiaActivity extends BaseActivity implements NetDataUtil.NetDataCallback {


    /**
     * Created in showData once items arrive and null before that. doPhoto and the close buttons
     * call notifyDataSetChanged on it.
     */
    private CommonAdapter<GoodsAssessBean> mAdapter;
    @BindView(R.id.lv_act_pingjia)
    SonListview lvActPingjia;

    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * 拍照 / 相册选图的请求码
     */
    public final static int
            SELECT_PIC_BY_TACK_PHOTO = 1,
    SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * 公用全局Context
     */
    public static Context context;
    /**
     * Replaced by the order_id extra in getContentViewId. If that extra is missing it becomes
     * null, and string concatenation puts the text null into every request URL.
     */
    private String order_id = "";
    /**
     * The camera intent and its empty ContentValues are kept here so onRequestPermissionsResult
     * can start the camera after permission is granted.
     */
    private Intent intent;
    private ContentValues values;
    /**
     * Holds the MediaStore Uri the camera writes to, or the Uri the album returned. doPhoto reads
     * it to find the file path.
     */
    private Uri photoUri;
    private ImageCompress imageUtils;
    private Handler orderHandler = new Handler();
    /**
     * Filled in parallel in onNetDataBack, one entry per order item: the item image and a 1-based
     * position string. Both are handed to AssessImgHelp.
     */
    private List<String> img = new ArrayList<String>();
    private List<String> ids = new ArrayList<String>();

    /**
     * Builds the per-item GoodsAssessBean list the adapter shows, and tracks each item's chosen
     * pictures and bitmaps.
     */
    private AssessImgHelp assessImgHelp;


    /**
     * 最终确认上传图片的path
     */
    private String picPath = "";
    /**
     * 上传后返回值
     */
    private String resultStr = "";
    /**
     * 图片上传地址
     */
    private String imgUrl = "https://m.shop.example/d1/appapi/app_uploadComs.jsp";



    @BindView(R.id.rg_gouwupj)
    RadioGroup rgGouwupj;
    @BindView(R.id.rg_fahuopj)
    RadioGroup rgFahuopj;
    @BindView(R.id.rg_kehupj)
    RadioGroup rgKehupj;
    @BindView(R.id.rg_kuaidipj)
    RadioGroup rgKuaidipj;
    @BindView(R.id.tv_act_pingjia_submit)
    TextView submit;

    /**
     * Overwritten in onClick with the real JSON before anything is sent.
     */
    private String coms_json = "{'coms':[ {'comstar’:打分,‘commemo’:评价内容, ‘comimg’:评价图片,'comoitemid':订单明细ID}]};评论信息";
    /**
     * Each of the four grades starts at the first answer and becomes the checked radio button's
     * text. All four go into the submit URL.
     */
    private String buygoods = "非常满意";
    private String speed = "非常满意";
    private String service = "非常满意";
    private String msn = "非常满意";
    /**
     * Gets each distinct review EditText the first time the adapter binds it, so its order is the
     * binding order.
     */
    private ArrayList<EditText> edi_list = new ArrayList<>();
    int inIndex = 0;
    /**
     * Every message falls to the default branch and returns false, so this handler consumes none.
     */
    Handler handler = new Handler(new Handler.Callback() {
        private int totle;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
            }
        }
    });
    /**
     * Besides returning the layout, this adds the activity to the main activity's task list, reads
     * the order id and publishes this instance through the static context. doPhoto later passes
     * that context to the image compressor.
     */
    @Override
    protected int getContentViewId() {
        getMainActivity().addActivityToTask(this);
        order_id = (String) getIntent().getStringExtra("order_id");
        context = this;
        return R.layout.activity_pingjia;
    }

    /**
     * Loading and listener setup run only inside LoginUtil's login callback, after the compressor
     * and title bar are ready.
     */
    @Override
    protected void init() {
        imageUtils = new ImageCompress();//图片压缩
        initTitleBar(23, "评价晒单");
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                initData();
                initView();
            }
        },this).login();
    }

    /**
     * Each of the four radio groups maps its three button ids to the three answers. An id not
     * listed leaves the current value unchanged.
     */
    private void initView() {
        rgGouwupj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_act_pingjia_rb1:
                        buygoods = "非常满意";
                        break;
                    case R.id.rb_act_pingjia_rb2:
                        buygoods = "比较满意";
                        break;
                    case R.id.rb_act_pingjia_rb3:
                        buygoods = "不满意";
                        break;
                    default:

                        break;
                }
            }
        });
        rgFahuopj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_act_pingjia_rb11:
                        speed = "非常满意";
                        break;
                    case R.id.rb_act_pingjia_rb22:
                        speed = "比较满意";
                        break;
                    case R.id.rb_act_pingjia_rb33:
                        speed = "不满意";
                        break;
                    default:

                        break;
                }
            }
        });
        rgKehupj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_act_pingjia_rb111:
                        service = "非常满意";
                        break;
                    case R.id.rb_act_pingjia_rb222:
                        service = "比较满意";
                        break;
                    case R.id.rb_act_pingjia_rb333:
                        service = "不满意";
                        break;
                    default:

                        break;
                }
            }
        });
        rgKuaidipj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_act_pingjia_rb1111:
                        msn = "非常满意";
                        break;
                    case R.id.rb_act_pingjia_rb2222:
                        msn = "比较满意";
                        break;
                    case R.id.rb_act_pingjia_rb3333:
                        msn = "不满意";
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * Fetches the order's items as request type 0. The reply arrives in onNetDataBack, and
     * orderHandler is passed to NetDataUtil with it.
     */
    private void initData() {
        String url = "https://m.shop.example/d1/ajax/wap/app_getorderitem.jsp?odrid=" + order_id;
        new NetDataUtil(PingjiaActivity.this).getNetData(true, true, 0, null, url, this, orderHandler, "正在加载数据");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Clears the static context only if it still points here, so a newer instance that has already
     * set it keeps its value.
     */
    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * Also removes this activity from YtActivityManager's stack after the base class handles the
     * left title button.
     */
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                //因为可能是非法数据，需要用try-catch捕获错误
                try {
                    JSONObject object = new JSONObject(result);
                    String order_shipdata = (String) object.get("order_shipdata");
                    // When order_shipdata is an empty string, every occurrence of that text in the
                    // raw JSON is renamed to temp, so Gson finds no order_shipdata key. A parse
                    // error, or a non-string value failing the cast, is only printed, and the
                    // unchanged text still goes to Gson.
                    if ("".equals(order_shipdata)) {
                        result = result.replace("order_shipdata", "temp");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OrderDetailBean orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                List<OrderDetailBean.OrderItemsBean> order_items = orderDetailBean.getOrder_items();
                // For three items, ids becomes "1","2","3", img gets the three images, and coms
                // gets three ComBean carrying each item id. Ratings, texts and pictures later
                // index coms by list position, so its order follows order_items.
                int index = 1;
                coms = new ArrayList<>();
                for (OrderDetailBean.OrderItemsBean data : order_items) {
                    img.add(data.getOrderitem_img());
                    ids.add(index++ + "");
                    ComBean comBean = new ComBean();
                    comBean.setComoitemid(data.getOrderitem_id());
                    coms.add(comBean);
                }
                assessImgHelp = new AssessImgHelp(ids, img);
                // The list is shown on the UI thread only when AssessImgHelp built at least one
                // bean. With no items, the screen stays empty.
                if (!assessImgHelp.getBeanList().isEmpty()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showData();
                            scrollview.smoothScrollBy(0, 0);
                        }
                    });

                }
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(result);
                    Object status = object.get("status");
                    // JSONObject.get returns a String for a quoted value, so only a string "1"
                    // counts as success. A numeric 1 would come back as an Integer and not match.
                    if ("1".equals(status)) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each picture gets its own upload thread with a 1-based index, in
                                // picPaths order. The threads are not joined: the lottery page
                                // opens and this activity finishes right after they start.
                                if (!picPaths.isEmpty()) {
                                    int id = 0;
                                    for (MyString str: picPaths) {
                                        ++id;
                                        new Thread(new UploadImageRunnable(str.name, str.value, id)).start();
                                    }
                                    String luck_url = "https://m.shop.example/d1/html/luckydraw.html?odrid=" + order_id;
                                    Intent intent = new Intent(PingjiaActivity.this, ZTActivity.class);
                                    intent.putExtra("url",luck_url);
                                    startActivity(intent);
                                    finish();


                                } else {
                                    String luck_url = "https://m.shop.example/d1/html/luckydraw.html?odrid=" + order_id;
                                    Intent intent = new Intent(PingjiaActivity.this, ZTActivity.class);
                                    intent.putExtra("url",luck_url);
                                    startActivity(intent);
                                    finish();

                                }

                            }
                        });
                    } else {
                        // Any other status closes the screen with no message. A JSONException,
                        // such as a missing status key, only prints and leaves the screen open.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles taps on the advice box and on the submit button.
     */
    @OnClick({R.id.et_advice, R.id.tv_act_pingjia_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_advice:
                // This runs only while the box is not focusable. It then makes the box focusable,
                // takes focus and toggles the soft keyboard; later taps skip it because the box is
                // already focusable.
                if (!etAdvice.isFocusable()) {
                    etAdvice.setFocusable(true);
                    etAdvice.setFocusableInTouchMode(true);
                    etAdvice.requestFocus();
                    etAdvice.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(etAdvice.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_act_pingjia_submit:
                // 去掉未显示的输入框
                ArrayList<EditText> temp = new ArrayList<>();
                // Boxes with zero width or height are not laid out on screen, so they are removed
                // before texts are copied. Removal is done in a second loop so edi_list is not
                // changed while it is being iterated.
                for (EditText mEditText : edi_list) {
                    if (mEditText.getHeight() == 0 || mEditText.getWidth() == 0){
                        temp.add(mEditText);
                    }
                }
                for (EditText edit : temp) {
                    edi_list.remove(edit);
                }

                // The i-th remaining box's text is written into coms[i], which replaces what the
                // text watchers stored. This pairing holds only while binding order matches item
                // order.
                for (int i=0;i < edi_list.size();i++) {
                    EditText mEditText = edi_list.get(i);
                    String mStr = mEditText.getText().toString();
                    ComBean comBean = coms.get(i);
                    comBean.setCommemo(mStr);
                }

                Gson gson = new Gson();
                // 带图片的评价在内容后追加【晒图】标记
                if (picPaths != null && !picPaths.isEmpty()) {
                    // Each ComBean whose comoitemid matches a pending picture gets the marker
                    // once. For example, two pictures on the same item still produce a single
                    // 【晒图】, because of the contains check.
                    for (MyString ms: picPaths)
                        for (ComBean cb: coms)
                            if (ms.value.equals(cb.getComoitemid()))
                                if (!cb.getCommemo().contains("【晒图】"))
                                    cb.setCommemo(cb.getCommemo() + "【晒图】");
                }
                // For one item this produces {"coms":[{...}]}. The single-argument
                // URLEncoder.encode then percent-encodes it with the platform default charset, so
                // it fits in a query parameter.
                String s = gson.toJson(coms);
                coms_json = "{\"coms\":" + s + "}";
                Logger.d(s);
                coms_json = URLEncoder.encode(coms_json);
                // The JSON is sent as request type 1 in a query string together with the order id
                // and the four grade texts.
                String url = "https://m.shop.example/d1/appapi/app_addocom.jsp?odrid=" + order_id + "&coms=" + coms_json + "&buygoods=" + buygoods + "&speed=" + speed + "&service=" + service + "&msn=" + msn;
                new NetDataUtil(PingjiaActivity.this).getNetData(true, true, 1, null, url, this, orderHandler, "正在加载数据");
                break;
        }
    }

    /**
     * 点击 打开本地相机照相功能
     */
    private void takePhoto() {
        // The camera path runs only when external storage is mounted; otherwise a toast says the
        // card is missing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The ContentValues is empty, so the insert creates a fresh image entry. Its Uri
            // becomes the camera's output target.
            values = new ContentValues();
            PermisionUtil permisionUtil = new PermisionUtil();
            permisionUtil
                    .registerInterface(new PermisionUtil.CheckPermisionInterface() {

                        @Override
                        public void internet() {
                            photoUri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent,
                                    SELECT_PIC_BY_TACK_PHOTO);

                        }

                    });
            // If write permission is already available, the callback above starts the camera.
            // Otherwise the answer arrives in onRequestPermissionsResult.
            permisionUtil.CheckPermision_Write(this);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 2 is treated as the camera write-permission answer. It repeats the
        // callback's steps using the intent and values that takePhoto stored.
        if (requestCode == 2) {
            // A first result of 0 is PackageManager.PERMISSION_GRANTED. An empty result array
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent,
                        SELECT_PIC_BY_TACK_PHOTO);
            } else {
                Toast.makeText(PingjiaActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                // A refusal closes the whole review screen, not just the popup.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 从相册中取图片
     */
    private void pickPhoto() {
        // Asks any app that can pick images. The chosen Uri comes back in doPhoto through
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or album returns here, so doPhoto never runs and no slot changes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
            case SELECT_PIC_BY_PICK_PHOTO:
                doPhoto(requestCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 处理拍照或相册返回的图片
     *
     * @param requestCode
     * @param data
     */
    private void doPhoto(int requestCode, Intent data) {
        // Only the album path reads a Uri from the result. The camera path keeps the photoUri that
        // takePhoto inserted, since the camera wrote the picture there.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                Toast.makeText(PingjiaActivity.this, "选择图片文件出错", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(PingjiaActivity.this, "选择图片文件出错", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }
        // Resolves the Uri to a file path through the MediaStore DATA column. If the query returns
        // no cursor, picPath keeps whatever it held before.
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver()
                .query(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            cursor.close();
        }
        // Only paths ending in lowercase .jpg pass. For example, photo.JPG or photo.png gets the
        // format toast and changes nothing.
        if (picPath != null
                && (picPath.endsWith(".jpg"))) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 1;
            // This full-size decode is replaced two lines later by compressFromUri's result, which
            // is the bitmap shown in the slot.
            Bitmap bitmap = BitmapFactory.decodeFile(picPath, option);
            ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
            options.uri = Uri.parse(picPath);
            // The millisecond timestamp gives each compressed copy its own name in the cache
            // directory.
            File destFile = new File(getCacheDir(), "assess_" + System.currentTimeMillis() + ".jpg");
            options.destFile = destFile;
            // The compressed bitmap is bounded to 1000 x 1000, and destFile is a separate file in
            // the cache directory, so the chosen file stays untouched.
            options.maxHeight = 1000;
            options.maxWidth = 1000;
            bitmap = imageUtils.compressFromUri(context, options);
            // If compression produced no file, the original path is kept for upload.
            if (destFile.exists()) {
                picPath = destFile.getPath();
            }
            // The picture is tied to the item chosen in the popup; a picture it replaces is forgotten.
            forgetPic(mAssessBean.getOutIndex(), mAssessBean.getInIndex());
            // mAssessBean holds the item position and slot recorded when the slot was tapped. The
            // picture is paired with that item's comoitemid for upload and set as its comimg.
            String comoitemid = coms.get(mAssessBean.getOutIndex()).getComoitemid();
            picPaths.add(new MyString(picPath, comoitemid));
            coms.get(mAssessBean.getOutIndex()).setComimg(picPath);
            // Gives the bitmap and path to AssessImgHelp for that item and slot, then refreshes
            // the list so convert redraws the slots.
            assessImgHelp.doQiNiuDone(mAssessBean.getOutIndex(), bitmap, picPath, mAssessBean.getInIndex());
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(
                    PingjiaActivity.this,
                    "选择图片文件不正确,请选择jpg格式的图片！",
                    Toast.LENGTH_LONG).show();
        }
    }

    private AssessBeanUtils mAssessBean = new AssessBeanUtils();
    private ArrayList<ComBean> coms;

    /**
     * Builds the adapter over AssessImgHelp's beans. convert runs for each visible row and wires
     * it to coms[position]. The shake animation is loaded once and shared by all rows.
     */
    private void showData() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.myanim);
        mAdapter = new CommonAdapter<GoodsAssessBean>(PingjiaActivity.this, assessImgHelp.getBeanList(), R.layout.item_assess) {
            @Override
            public void convert(ViewHolder helper, final GoodsAssessBean item, final int position) {
                ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) helper.getView(R.id.m_assess));
                RatingBar mRatingBar = (RatingBar) helper.getView(R.id.m_ratingBar_shop);
                mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        item.setStarts(rating + "");
                        // Stars are doubled and rounded, with 0 raised to 1. For example, 2.5
                        // stars gives 5, 5 stars gives 10, and 0 or 0.2 stars gives 1.
                        int round = Math.round(rating * 2);
                        if (round == 0) {
                            round = 1;
                        }
                        coms.get(position).setComstar(round);
                    }
                });
                EditText mEditText = (EditText) helper.getView(R.id.m_assess_edt);
                // Rows reuse views, so the previous watcher, kept in the view tag, is removed
                // first. Without this, a reused box would keep writing into an earlier row's
                // ComBean as well as the new one.
                Object oldWatcher = mEditText.getTag(R.id.m_assess_edt);
                if (oldWatcher instanceof TextWatcher) {
                    mEditText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setContent(editable + "");
                        coms.get(position).setCommemo(editable.toString());
                    }
                };
                mEditText.addTextChangedListener(watcher);
                mEditText.setTag(R.id.m_assess_edt, watcher);
                // Each EditText is added only once, however often its row is rebound.
                if (!edi_list.contains((EditText) helper.getView(R.id.m_assess_edt))) {
                    edi_list.add((EditText) helper.getView(R.id.m_assess_edt));
                }
                final ImageView img1 = (ImageView) helper.getView(R.id.m_menmian1_icon);
                final ImageView img2 = (ImageView) helper.getView(R.id.m_menmian2_icon);
                final ImageView img3 = (ImageView) helper.getView(R.id.m_menmian3_icon);
                final ImageView imgclose1 = (ImageView) helper.getView(R.id.m_image_one);
                final ImageView imgclose2 = (ImageView) helper.getView(R.id.m_image_two);
                final ImageView imgclose3 = (ImageView) helper.getView(R.id.m_image_three);
                final EditText botton_edt = (EditText) helper.getView(R.id.m_assess_edt);
                img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The slots show as many pictures as the item holds, plus a camera icon in the
                // next slot. For example, with one picture, slot 1 shows it, slot 2 shows the
                // camera, and slot 3 is hidden.
                int size = item.getBitMapListSize();
                if (size == 0) {
                    setImageViewVisibility(img1, true, img2, false, img3, false);
                    img1.setImageResource(R.drawable.fragment_my_apprise_camera);
                } else if (size == 1) {
                    setImageViewVisibility(img1, true, img2, true, img3, false);
                    img1.setImageBitmap((Bitmap) item.getBitmapList().get(0));
                    img2.setImageResource(R.drawable.fragment_my_apprise_camera);
                } else if (size == 2) {
                    setImageViewVisibility(img1, true, img2, true, img3, true);
                    img1.setImageBitmap((Bitmap) item.getBitmapList().get(0));
                    img2.setImageBitmap((Bitmap) item.getBitmapList().get(1));
                    img3.setImageResource(R.drawable.fragment_my_apprise_camera);
                } else if (size == 3) {
                    setImageViewVisibility(img1, true, img2, true, img3, true);
                    img1.setImageBitmap((Bitmap) item.getBitmapList().get(0));
                    img2.setImageBitmap((Bitmap) item.getBitmapList().get(1));
                    img3.setImageBitmap((Bitmap) item.getBitmapList().get(2));
                }
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分表弹出图片选择
                        if (imgclose1.getVisibility() != View.GONE) {
                            imgclose1.setVisibility(View.GONE);
                        }
                        // Records item position and slot 0 so doPhoto knows where the chosen
                        // picture goes. The close icon is hidden first, which cancels a pending
                        // delete.
                        mAssessBean.setBean(position, 0);
                        new PopupWindows(PingjiaActivity.this);


                    }
                });
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分表弹出图片选择
                        if (imgclose2.getVisibility() != View.GONE) {
                            imgclose2.setVisibility(View.GONE);
                        }
                        mAssessBean.setBean(position, 1);
                        new PopupWindows(PingjiaActivity.this);

                    }
                });
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分表弹出图片选择
                        if (imgclose3.getVisibility() != View.GONE) {
                            imgclose3.setVisibility(View.GONE);
                        }

                        mAssessBean.setBean(position, 2);
                        new PopupWindows(PingjiaActivity.this);
                    }
                });

                img1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The delete icon appears only when this slot already holds a picture,
                        // meaning the item has more than 0 images for slot 1. Slots 2 and 3 check
                        // for more than 1 and more than 2.
                        if (((GoodsAssessBean) assessImgHelp.getBeanList()
                                .get(position)).getImgListSize() > 0) {
                            img1.startAnimation(anim);
                            imgclose1.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
                imgclose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // forgetPic has to run before longDelete, because it reads the slot's path
                        // from the image list that longDelete removes it from.
                        forgetPic(position, 0);
                        assessImgHelp.longDelete(position, 0);
                        mAdapter.notifyDataSetChanged();
                        imgclose1.setVisibility(View.GONE);
                    }
                });
                img2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (((GoodsAssessBean) assessImgHelp.getBeanList().get(position)).getImgListSize() > 1) {
                            img2.startAnimation(anim);
                            imgclose2.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
                imgclose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forgetPic(position, 1);
                        assessImgHelp.longDelete(position, 1);
                        mAdapter.notifyDataSetChanged();
                        imgclose2.setVisibility(View.GONE);
                    }
                });
                img3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (((GoodsAssessBean) assessImgHelp.getBeanList().get(position)).getImgListSize() > 2) {
                            img3.startAnimation(anim);
                            imgclose3.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
                imgclose3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forgetPic(position, 2);
                        assessImgHelp.longDelete(position, 2);
                        mAdapter.notifyDataSetChanged();
                        imgclose3.setVisibility(View.GONE);
                    }
                });
                botton_edt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Same focus and keyboard handling as the advice box, applied to this
                        // row's review text.
                        if (!botton_edt.isFocusable()) {
                            botton_edt.setFocusable(true);
                            botton_edt.setFocusableInTouchMode(true);
                            botton_edt.requestFocus();
                            botton_edt.findFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.toggleSoftInputFromWindow(botton_edt.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });


            }

        };
        lvActPingjia.setAdapter(mAdapter);

    }

    /**
     * 设置ImageView是否显示
     *
     * @param img1 imagewView1
     * @param b1   标志位
     * @param img2 imagewView2
     * @param b2   标志位
     * @param img3 imagewView3
     * @param b3   标志位
     */
    public void setImageViewVisibility(ImageView img1, boolean b1, ImageView img2, boolean b2, ImageView img3, boolean b3) {
        // GONE, unlike INVISIBLE, lets a hidden slot take no space, so the shown slots stay packed
        // at the start.
        img1.setVisibility(b1 ? View.VISIBLE : View.GONE);
        img2.setVisibility(b2 ? View.VISIBLE : View.GONE);
        img3.setVisibility(b3 ? View.VISIBLE : View.GONE);

    }

    /**
     * The constructor both builds and shows a full-screen chooser anchored at the bottom of the
     * scroll view. Camera, album and cancel each dismiss it, as does a tap on the background view.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(scrollview, Gravity.BOTTOM, 0, 0);
            update();
            View cView = (View) view.findViewById(R.id.item_popupwindows_view);
            TextView bt1 = (TextView) view.findViewById(R.id.item_popupwindows_camera);
            TextView bt2 = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
            TextView bt3 = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
            cView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhoto();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });

        }

    }


    /**
     * Pending uploads: name is the file path and value is the item's comoitemid. Entries are added
     * in doPhoto, removed by forgetPic, and read on submit.
     */
    private ArrayList<MyString> picPaths = new ArrayList<>();

    /**
     * Drops the picture in slot inIndex of item outIndex from the uploads (picPaths) and from the
     * item's comimg, before the slot is emptied or given another picture.
     */
    private void forgetPic(int outIndex, int inIndex) {
        // An empty slot, where inIndex is past the item's image list, changes nothing. Otherwise
        // the slot's path is removed from the item's comimg and every matching upload entry.
        List<String> imgs = assessImgHelp.getBeanList().get(outIndex).getImgList();
        if (inIndex < imgs.size()) {
            String path = imgs.get(inIndex);
            coms.get(outIndex).removeComimg(path);
            // Removal goes through the iterator so the list can shrink while it is being walked.
            // Duplicate entries for the same path are all dropped.
            for (Iterator<MyString> it = picPaths.iterator(); it.hasNext(); ) {
                if (it.next().name.equals(path)) {
                    it.remove();
                }
            }
        }
    }
    /**
     * A plain pair of path and comoitemid.
     */
    class MyString {
        String name;
        String value;
        public MyString(String name, String value) {this.name = name;this.value = value;}
    }
    /**
     * Uploads one picture file as a multipart POST. comoitemid and the 1-based index go in the
     * query string; for example, the second picture adds ?comoitemid=<id>&index=2. A missing file
     * or a directory path sends nothing.
     */
    class UploadImageRunnable implements Runnable {
        String service_url = imgUrl;
        private String path;
        private String comoitemid;
        private int index;
        public UploadImageRunnable(String path, String comoitemid, int index) {
            this.path = path;
            this.comoitemid = comoitemid;
            this.index = index;
        }
        @SuppressWarnings("resource")
        public void run() {
            File file = new File(path);
            if (file.exists() && !file.isDirectory()) {
                Map<String, String> paramsMap = new HashMap();
                Map<String, File> fileparams = new HashMap();
                try {
                    // The query is appended to this instance's service_url field, so each instance
                    // is meant to be run once.
                    service_url = service_url + "?comoitemid=" + comoitemid + "&index=" + index;
                    URL url = new URL(service_url);
                    Map<String, String> textParams = new HashMap();
                    Map<String, File> fileparams2 = new HashMap();
                    fileparams2.put("image", file);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                    // Connecting may take up to 5000 ms before failing, and the failure ends in
                    // the catch below.
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setRequestProperty("ser-Agent", "Fiddler");
                    // The boundary in this header has to match the one NetUtil writes between
                    // parts.
                    conn.setRequestProperty(
                            "Content-Type",
                            "multipart/form-data; boundary=--my_boundary--");

                    OutputStream os = conn.getOutputStream();
                    DataOutputStream ds = new DataOutputStream(os);
                    try {
                        // The text part map is empty, so the body carries the file under the name
                        // image, then NetUtil writes the closing boundary.
                        NetUtil.writeStringParams(textParams, ds);
                        NetUtil.writeFileParams(fileparams2, ds);
                        NetUtil.paramsEnd(ds);
                    } finally {
                        os.close();
                    }
                    // Only HTTP 200 reads a body. Any other code posts a busy toast to the UI
                    // thread, since this code runs on a worker thread.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        try {
                            // All upload threads write this one field, so it holds whichever
                            // response was read last.
                            resultStr = NetUtil.readString(is);
                        } finally {
                            is.close();
                        }
                    } else {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PingjiaActivity.this,
                                        "服务器忙!", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Network and I/O errors are only printed. The user gets no message, and the
                    // activity may already have finished.
                    e.printStackTrace();
                }
            }
        }

    }
}
