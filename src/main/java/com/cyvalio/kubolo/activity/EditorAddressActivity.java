/*
 * Edits one saved delivery address and submits the change to the server. The address arrives
 * before the layout is set, either as a sticky EventBus event or through a static field, and
 * init() copies it into the form. Province, city and area start out as names. A chain of three
 * list requests, each sent from the previous reply in onNetDataBack, swaps each name for its code,
 * and a region picked in RegionSelectActivity replaces them with ids directly. Saving validates
 * the form and sends these values as query parameters, and a successful reply hands the bean back
 * through static fields and closes the screen.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.AddressBean;
import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.bean.MyAddressBean;
import com.cyvalio.kubolo.bean.MyAddressInfoBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.city.RegionSelectActivity;
import com.cyvalio.kubolo.event.AddressEvent;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.wxapi.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditorAddressActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    private static final String Tag = "EditorAddressActivity";
    /**
     * Request code for the region picker; onActivityResult only acts on this code when it comes
     * with result code 200.
     */
    private static final int REGION_REQUEST_CODE = 1;
    @BindView(R.id.et_editoraddress_username)
    EditText etEditoraddressUsername;
    @BindView(R.id.et_editoraddress_phone)
    EditText etEditoraddressPhone;
    @BindView(R.id.tv_editoraddress_address)
    TextView tvEditoraddressAddress;
    @BindView(R.id.rl_editoraddress_address)
    RelativeLayout rlEditoraddressAddress;
    @BindView(R.id.et_editoraddress_more_address)
    EditText etEditoraddressMoreAddress;
    @BindView(R.id.iv_editoraddress_default)
    ImageView ivEditoraddressDefault;
    @BindView(R.id.tv_editoraddress_save)
    TextView tvEditoraddressSave;
    /**
     * Created in the constructor and handed to every NetDataUtil request made here.
     */
    private Handler editorHandler;
    /**
     * Tracks the default-address toggle. It starts false and is not read from the loaded bean, so
     * the first tap always sets the default flag to 1.
     */
    private boolean isSelected;
    /**
     * The address being edited. It is filled from the incoming event before init() runs, then
     * updated in place by the form and the region picker.
     */
    private AddrsBean.AddresssBean addressBean;
    /**
     * Holds the province name at first and its code once the lookup chain or the region picker has
     * run; city and area behave the same. The save request sends whatever these three hold at that
     * moment.
     */
    private String province;//省
    private String city; //市
    private String area; //县

    public EditorAddressActivity() {
        editorHandler = new Handler();
    }

    @Override
    protected int getContentViewId() {
        // Registration happens here, before init(), because a sticky event is delivered during
        // register and init() reads addressBean. On SDK 19 and lower the static handoff is read
        // instead, and any exception is only printed.
        try {
            if (Build.VERSION.SDK_INT > 19) {
                EventBus.getDefault().register(this);
            } else {
                getAddrInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_editoraddress;
    }

    /**
     * Pulls the address from the static Constants.AddressEvent and turns missing region names into
     * empty strings. It then clears the static so a later screen does not pick up the same event.
     */
    private void getAddrInfo() {
        AddressEvent addressEvent = Constants.AddressEvent;
        Logger.e("addressEvent" + addressEvent.addresssBean.toString());
        addressBean = addressEvent.addresssBean;
        province = addressBean.getRprov();
        if (province == null) {
            province = "";
        }
        city = addressBean.getRcity();
        if (city == null) {
            city = "";
        }
        area = addressBean.getRarea();
        if (area == null) {
            area = "";
        }
        Constants.AddressEvent = null;
    }

    @Override
    protected void init() {
        initTitleBar(8, "编辑收货地址");
        etEditoraddressUsername.setText(addressBean.getRname());
        etEditoraddressPhone.setText(addressBean.getRphone());
        etEditoraddressMoreAddress.setText(addressBean.getRaddress());
        // With all three region names set, the text shows them joined with no separator. If only
        // the area is missing it shows province plus city, and otherwise it is left as it is.
        boolean isAddres = addressBean.getRprov() != null & addressBean.getRcity() != null & addressBean.getRarea() != null;
        if (isAddres) {
            tvEditoraddressAddress.setText(addressBean.getRprov() + addressBean.getRcity() + addressBean.getRarea());
        } else {
            boolean isCity = addressBean.getRprov() != null & addressBean.getRcity() != null;
            if (isCity) {
                tvEditoraddressAddress.setText(addressBean.getRprov() + addressBean.getRcity());
            }
        }
        String url = "http://m.shop.example/d1/appapi/app_ProvCityArea.jsp";
        // Request type 0 loads the province list, and its reply starts the name-to-code chain in
        // onNetDataBack.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, editorHandler, "正在加载数据");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // After the base handling, the activity is removed from YtActivityManager's stack.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * A sticky, main-thread subscriber, so an event posted before this screen registered is still
     * delivered. It sets the same state as getAddrInfo but does not remove the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeitorAddressEvent(AddressEvent addressEvent) {
        Logger.e("addressEvent" + addressEvent.addresssBean.toString());
        addressBean = addressEvent.addresssBean;
        province = addressBean.getRprov();
        if (province == null) {
            province = "";
        }
        city = addressBean.getRcity();
        if (city == null) {
            city = "";
        }
        area = addressBean.getRarea();
        if (area == null) {
            area = "";
        }
    }

    /**
     * All three bound views route here, each wrapped in a debouncing listener by the binding
     * class.
     */
    @OnClick({R.id.rl_editoraddress_address, R.id.iv_editoraddress_default, R.id.tv_editoraddress_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_editoraddress_address:
                Intent regionIntent = new Intent(this, RegionSelectActivity.class);
                startActivityForResult(regionIntent, REGION_REQUEST_CODE);
                break;
            case R.id.iv_editoraddress_default:
                // Each tap flips both the icon and the is_default value, which the save request
                // later sends as RFlag.
                if (isSelected) {
                    ivEditoraddressDefault.setBackgroundResource(R.drawable.address_set_default_no);
                    isSelected = false;
                    addressBean.setIs_default(0);
                } else {
                    ivEditoraddressDefault.setBackgroundResource(R.drawable.address_set_default);
                    isSelected = true;
                    addressBean.setIs_default(1);
                }
                break;
            case R.id.tv_editoraddress_save:
                // Every input is trimmed except the region text, which is taken exactly as
                // displayed.
                String username = etEditoraddressUsername.getText().toString().trim();
                String phone = etEditoraddressPhone.getText().toString().trim();
                String address = tvEditoraddressAddress.getText().toString();
                String address_more = etEditoraddressMoreAddress.getText().toString().trim();
                AddressBean addressBean = new AddressBean();
                addressBean.setUsername(username);
                addressBean.setPhone(phone);
                addressBean.setAddress(address);
                addressBean.setArea(address_more);
                // The edited bean gets the name, phone and detail before validation, so these
                // values stay on it even when a check below fails.
                this.addressBean.setRname(username);
                this.addressBean.setRphone(phone);
                this.addressBean.setRaddress(address_more);
                // Checks run in the order name, phone, region, detail, and only the first empty
                // one is reported.
                if (!TextUtils.isEmpty(username) && !username.equals("")) {
                    if (!TextUtils.isEmpty(phone) && !phone.equals("")) {
                        if (!TextUtils.isEmpty(address) && !address.equals("")) {
                            if (!TextUtils.isEmpty(address_more) && !address_more.equals("")) {
                                // All user-entered values, plus the province, city and area
                                // values, are UTF-8 percent-encoded. Sex, TelePhone, REmail and
                                // RZipcode go out as bare keys with no value, and RFlag carries
                                // is_default. Example: a detail address "A B" is sent as "A+B".
                                String url = "http://m.shop.example/d1/appapi/app_addrAdd.jsp?Action=update_save" + "&MbrcstID=" + encodeParam(String.valueOf(this.addressBean.getRid()))
                                        + "&Name=" + encodeParam(username) + "&Sex" + "&Province=" + encodeParam(province) + "&City=" + encodeParam(city) + "&Area=" + encodeParam(area) + "&RAddress=" + encodeParam(address_more)
                                        + "&RPhone=" + encodeParam(phone) + "&TelePhone" + "&REmail" + "&RZipcode" + "&RFlag=" + this.addressBean.getIs_default();
                                // Request type 3 is the save. The reload flag on
                                // NewAddressActivity is set right away, before any reply arrives.
                                new NetDataUtil(this).getNetData(false, false, 3, null, url, this, editorHandler, "正在更新信息");
                                NewAddressActivity.isNeedLoadData = true;
                            } else {
                                ToastUtil.showToast(this, "详细地址不能为空！");
                            }
                        } else {
                            ToastUtil.showToast(this, "所在地区不能为空！");
                        }
                    } else {
                        ToastUtil.showToast(this, "手机号码不能为空！");
                    }
                } else {
                    ToastUtil.showToast(this, "用户名不能为空！");
                }
                break;
        }
    }

    /**
     * Returns null for null input. UTF-8 is always supported by Java, so the fallback to the raw
     * value is not reached in practice.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The region picker's result must carry result code 200, the three name extras, and a
        // MyAddressInfoBean under "add_info".
        if (requestCode == REGION_REQUEST_CODE && resultCode == 200) {
            String pro = data.getStringExtra("region_province");
            String cy = data.getStringExtra("region_city");
            String ar = data.getStringExtra("region_area");
            // The names are joined with spaces here, whereas init() joins them with no separator.
            tvEditoraddressAddress.setText(pro + " " + cy + " " + ar);

            MyAddressInfoBean add_info = (MyAddressInfoBean) data.getSerializableExtra("add_info");
            // The fields sent on save take the picker's ids, while the bean keeps the names.
            province = add_info.pro_id;
            city = add_info.city_id;
            area = add_info.area_id;

            addressBean.setRprov(add_info.province);
            addressBean.setRcity(add_info.city);
            addressBean.setRarea(add_info.area);
        }
    }

    /**
     * A full-screen prompt asking the user to fill in province, city and county. Building it shows
     * it at once, centred on the save button's window, and both of its buttons only dismiss it.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext) {
            final View view = View.inflate(mContext, R.layout.item_ok_cancle, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            TextView gotobuy = (TextView) view.findViewById(R.id.tv_gotobuy);
            TextView tv_flag1 = (TextView) view.findViewById(R.id.tv_flag1);
            tv_flag1.setText("我们的地址数据已经升级\n请您填写省、市、县后再下单~");
            gotobuy.setText("取消");
            TextView gotopuy = (TextView) view.findViewById(R.id.tv_gotopuy);
            gotopuy.setText("确定");
            gotobuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            gotopuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(tvEditoraddressSave, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
            update();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen in any way marks the address list for reloading.
        NewAddressActivity.isNeedLoadData = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Registration only happened on SDK above 19, hence the check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        try {
            Gson gson = new Gson();
            if (curGetRequestType == 0) {
                // The upgrade prompt appears on each province-list reply when the launching intent
                // set showPop.
                CommonUtil.runOnUIThread(new Runnable() {//showPop 为 true 时弹出地址升级提示
                    @Override
                    public void run() {
                        if (getIntent().getBooleanExtra("showPop", false)) {
                            new PopupWindows(EditorAddressActivity.this);
                        }
                    }
                });
                MyAddressBean myAddressBean = gson.fromJson(result, MyAddressBean.class);
                List<MyAddressBean.PcalistsBean> pcalists = myAddressBean.getPcalists();
                // Finds the first entry whose name equals the stored province name, replaces the
                // name with that entry's code, and requests that province's cities as type 1.
                // Example: a stored "P" matching an entry named "P" with code "11" makes province
                // "11" and sends ProvinceCode=11. With no match the chain stops here and the name
                // is saved as it is.
                for (int i = 0; i < pcalists.size(); i++) {
                    final MyAddressBean.PcalistsBean pcalistsBean = pcalists.get(i);
                    String name = pcalistsBean.getName();
                    boolean isSame = province != null & province.equals(name);
                    if (isSame) {
                        province = pcalistsBean.getCode();
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = "http://m.shop.example/d1/appapi/app_ProvCityArea.jsp" + "?ProvinceCode=" + pcalistsBean.getCode();
                                new NetDataUtil(EditorAddressActivity.this).getNetData(true, true, 1, null, url, EditorAddressActivity.this, editorHandler, "获取地址信息");
                            }
                        });
                        return;
                    }
                }
            } else if (curGetRequestType == 1) {
                MyAddressBean myAddressBean = gson.fromJson(result, MyAddressBean.class);
                List<MyAddressBean.PcalistsBean> pcalists = myAddressBean.getPcalists();
                // The same step one level down: the matched city code is stored and sent as
                // CityCode for the type 2 area request.
                for (int i = 0; i < pcalists.size(); i++) {
                    final MyAddressBean.PcalistsBean pcalistsBean = pcalists.get(i);
                    String name = pcalistsBean.getName();
                    boolean isSame = city != null & city.equals(name);
                    if (isSame) {
                        city = pcalistsBean.getCode();
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = "http://m.shop.example/d1/appapi/app_ProvCityArea.jsp" + "?CityCode=" + pcalistsBean.getCode();
                                new NetDataUtil(EditorAddressActivity.this).getNetData(true, true, 2, null, url, EditorAddressActivity.this, editorHandler, "获取地址信息");
                            }
                        });
                        return;
                    }
                }
            } else if (curGetRequestType == 2) {
                MyAddressBean myAddressBean = gson.fromJson(result, MyAddressBean.class);
                List<MyAddressBean.PcalistsBean> pcalists = myAddressBean.getPcalists();
                // Only this level checks for a null list. A match ends the chain, leaving area
                // holding its code.
                if (pcalists != null) {
                    for (int i = 0; i < pcalists.size(); i++) {
                        MyAddressBean.PcalistsBean pcalistsBean = pcalists.get(i);
                        String name = pcalistsBean.getName();
                        boolean isSame = area != null & area.equals(name);
                        if (isSame) {
                            area = pcalistsBean.getCode();
                            return;
                        }
                    }
                }
            } else if (curGetRequestType == 3) {
                SuccessBean successBean = gson.fromJson(result, SuccessBean.class);
                boolean isSuccess = successBean.isSuccess();
                if (isSuccess) {
                    // The edited bean is handed back through Constants.addBean, and
                    // AddressActivity.isGobackOrderDetail is raised before the screen closes.
                    Constants.addBean = addressBean;
                    AddressActivity.isGobackOrderDetail = true;
                    finish();
                } else {
                    // A reply without success shows a busy message and leaves the screen open for
                    // another try.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(EditorAddressActivity.this, "服务器忙，请稍后再试");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
