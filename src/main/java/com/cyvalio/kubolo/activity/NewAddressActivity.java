/*
 * Collects a new delivery address from a form and sends it to the shop server. A tap on the region
 * row opens RegionSelectActivity; onActivityResult stores the returned names for display and the
 * returned ids for the request. The default-address image toggles isSelected. The save button
 * validates the fields, builds a query-string URL and sends the request. onNetDataBack sets the
 * static isNeedLoadData flag and closes the screen only when the reply reports success.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyAddressInfoBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.city.RegionSelectActivity;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAddressActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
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
    TextView tvEditoradressSave;
    private static final String Tag = "NewAddressActivity";
    /**
     * Matched in onActivityResult to recognise the region picker's reply.
     */
    private static final int REGION_REQUEST_CODE = 0x001;
    /**
     * Region ids taken from the picker's add_info extra, not the display names; they stay null
     * until a region has been picked.
     */
    private String province;
    private String city;
    private String area;
    public static boolean isNeedLoadData;//新地址更新完之后通知前面activity更新数据
    /**
     * "1" when the address is marked default and "0" otherwise; set on each save.
     */
    private String RFlag;
    private String name;
    private String rPhone;
    private String rAddress;
    /**
     * False at start; each tap on the default image inverts it and swaps the drawable to match.
     */
    private boolean isSelected;
    private Handler addressHandler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_newaddress;
    }

    @Override
    protected void init() {
        initTitleBar(9, "新建收货地址");

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);

        YtActivityManager.getInstance().popOneActivity(this);

    }

    @OnClick({R.id.rl_editoraddress_address, R.id.iv_editoraddress_default, R.id.tv_editoraddress_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_editoraddress_address:
                //选择地区的
                startActivityForResult(new Intent(this, RegionSelectActivity.class), REGION_REQUEST_CODE);

                break;
            case R.id.iv_editoraddress_default:
                //默认地址，切换
                if (isSelected) {
                    //未选中状态
                    ivEditoraddressDefault.setBackgroundResource(R.drawable.address_set_default_no);
                    isSelected = false;
                } else {
                    //选中状态
                    ivEditoraddressDefault.setBackgroundResource(R.drawable.address_set_default);
                    isSelected = true;
                }
                break;
            case R.id.tv_editoraddress_save:
                //保存地址之前先校验数据
                String username = etEditoraddressUsername.getText().toString().trim();
                String phone = etEditoraddressPhone.getText().toString().trim();
                String address = tvEditoraddressAddress.getText().toString();
                String address_more = etEditoraddressMoreAddress.getText().toString().trim();
                // Format is checked before the emptiness checks, so an empty phone field gets the
                // format message, because "" does not match the pattern.
                if (!isMobile(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showToast(this, "用户名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "手机号码不能为空！");
                    return;
                }
                // This is the region text shown from the picker. It is only checked for emptiness
                // and is never sent; the ids in province, city and area are sent instead.
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(this, "所在地区不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(address_more)) {
                    ToastUtil.showToast(this, "详细地址不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address) || TextUtils.isEmpty(address_more)) {
                    return;
                }
                //上传数据到后台
                name = username;
                rPhone = phone;
                if (isSelected) {
                    RFlag = "1";
                } else {
                    RFlag = "0";
                }
                rAddress = address_more;
                // Each free-text value goes through Uri.encode, so spaces, Chinese characters and
                // "&" cannot break the query string; RFlag is only "0" or "1" and is added as is.
                String url = "http://m.shop.example/d1/appapi/app_addrAdd.jsp?" +
                        "Name=" + Uri.encode(name) + "&" +
                        "Province=" + Uri.encode(province) + "&" +
                        "City=" + Uri.encode(city) + "&" +
                        "Area=" + Uri.encode(area) + "&" +
                        "RAddress=" + Uri.encode(rAddress) + "&" +
                        "RPhone=" + Uri.encode(rPhone) + "&" +
                        "RFlag=" + RFlag;
                // This screen sends only request type 0, so onNetDataBack does not branch on it.
                new NetDataUtil(this).getNetData(true, true, 0, null, url, this, addressHandler, "正在保存地址");

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's reply must carry result code 200; any other code leaves the fields
        // unchanged.
        if (requestCode == REGION_REQUEST_CODE && resultCode == 200) {
            String proc = data.getStringExtra("region_province");
            String cy = data.getStringExtra("region_city");
            String ar = data.getStringExtra("region_area");

            // The display text joins the three names with single spaces, for example "A B C".
            tvEditoraddressAddress.setText(proc + " " + cy + " " + ar);
            MyAddressInfoBean add_info = (MyAddressInfoBean) data.getSerializableExtra("add_info");
            province = add_info.pro_id;
            city = add_info.city_id;
            area = add_info.area_id;
        }

    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // When isSuccess() is false, the form stays open with its input so the user can try again.
        if (!new Gson().fromJson(result, SuccessBean.class).isSuccess()) {
            ToastUtil.showToast(this, "服务器忙，请稍后再试");
            return;
        }
        isNeedLoadData = true;
        // The flag is set before the screen is popped.
        YtActivityManager.getInstance().popOneActivity(this);

    }

    /**
     * Check input phoneNumber
     */
    public static boolean isMobile(String mobile) {
        // The anchored pattern is a 1 followed by ten more digits, so exactly 11 digits. For
        // example, "13812345678" matches, while "1381234567" (10 digits), "+8613812345678" and "
        // 13812345678" do not. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[1][0-9][0-9]{9}$");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }
}
