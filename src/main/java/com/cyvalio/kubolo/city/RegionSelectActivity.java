/*
 * Walks the user down three levels of regions, one list per level. Each tap on a province or city
 * asks the server for the children of its code, and each response replaces the list and the path
 * line. The level is sent as the request type and comes back in onNetDataBack, which parses the
 * response and posts the display to mRegionHandler. The choices made so far live in the province
 * and city fields, and returnRegion packs them into the result once an area is tapped or a level
 * comes back empty.
 */
package com.cyvalio.kubolo.city;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyAddressBean;
import com.cyvalio.kubolo.bean.MyAddressInfoBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.NetDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：省 → 市 → 县（区），数据来自 app_ProvCityArea.jsp。
 * 选完县（区）后以结果码 200 返回 region_province、region_city、region_area 和 add_info。
 */
public class RegionSelectActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    private static final String REGION_URL = "http://m.shop.example/d1/appapi/app_ProvCityArea.jsp";
    /**
     * The result code the caller checks for; returnRegion is the only place it is set.
     */
    public static final int RESULT_REGION = 200;
    /**
     * 请求类型即层级：0 省，1 市，2 县（区）
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_AREA = 2;

    private TextView mTvPath;
    private ListView mLvRegion;
    private ArrayAdapter<String> mAdapter;
    /**
     * Rows of the level on screen, in the same order as the adapter's names, so a tapped position
     * indexes both.
     */
    private List<MyAddressBean.PcalistsBean> mRegions = new ArrayList<>();
    /**
     * Changes only when a non-empty list arrives, so while the next level loads, a tap still acts
     * on the previous level's rows.
     */
    private int mLevel = LEVEL_PROVINCE;
    private String mProvince = "";
    private String mProvinceCode = "";
    private String mCity = "";
    private String mCityCode = "";
    private Handler mRegionHandler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_region_select;
    }

    @Override
    protected void init() {
        initTitleBar(9, "选择地区");
        mTvPath = (TextView) findViewById(R.id.tv_region_path);
        mLvRegion = (ListView) findViewById(R.id.lv_region);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvRegion.setAdapter(mAdapter);
        mLvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyAddressBean.PcalistsBean region = mRegions.get(position);
                if (mLevel == LEVEL_PROVINCE) {
                    mProvince = region.getName();
                    mProvinceCode = region.getCode();
                    // For a province with code 11 this asks for REGION_URL?ProvinceCode=11; the
                    // list below stays on screen until the cities arrive.
                    requestRegions(LEVEL_CITY, REGION_URL + "?ProvinceCode=" + mProvinceCode);
                } else if (mLevel == LEVEL_CITY) {
                    mCity = region.getName();
                    mCityCode = region.getCode();
                    requestRegions(LEVEL_AREA, REGION_URL + "?CityCode=" + mCityCode);
                } else {
                    // A tap on an area ends the walk, with the province and city already stored.
                    returnRegion(region.getName(), region.getCode());
                }
            }
        });
        requestRegions(LEVEL_PROVINCE, REGION_URL);
    }

    private void requestRegions(int level, String url) {
        // The level goes out as the request type so that the response is shown at the right level.
        new NetDataUtil(this).getNetData(true, true, level, null, url, this, mRegionHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(final int curGetRequestType, String result) {
        MyAddressBean myAddressBean = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                myAddressBean = new Gson().fromJson(result, MyAddressBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty body or JSON that fails to parse is dropped, which leaves the current list and
        // level unchanged.
        if (myAddressBean == null) {
            return;
        }
        final List<MyAddressBean.PcalistsBean> pcalists = myAddressBean.getPcalists();
        mRegionHandler.post(new Runnable() {
            @Override
            public void run() {
                showRegions(curGetRequestType, pcalists);
            }
        });
    }

    /**
     * 显示某一层的地区。市或县（区）为空时，以已选的部分返回。
     */
    private void showRegions(int level, List<MyAddressBean.PcalistsBean> pcalists) {
        if (pcalists == null || pcalists.isEmpty()) {
            // A province with no cities or a city with no areas still returns a result, with the
            // missing parts empty; an empty province list shows nothing.
            if (level == LEVEL_CITY) {
                mCity = "";
                mCityCode = "";
                returnRegion("", "");
            } else if (level == LEVEL_AREA) {
                returnRegion("", "");
            }
            return;
        }
        mLevel = level;
        mRegions.clear();
        mRegions.addAll(pcalists);
        mAdapter.clear();
        for (MyAddressBean.PcalistsBean region : pcalists) {
            mAdapter.add(region.getName());
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls back to the top, since the same list view is reused for every level.
        mLvRegion.setSelection(0);
        if (level == LEVEL_PROVINCE) {
            mTvPath.setText("请选择省份");
        } else if (level == LEVEL_CITY) {
            mTvPath.setText(mProvince + " > 请选择城市");
        } else {
            mTvPath.setText(mProvince + " " + mCity + " > 请选择县（区）");
        }
    }

    private void returnRegion(String area, String areaCode) {
        Intent data = new Intent();
        data.putExtra("region_province", mProvince);
        data.putExtra("region_city", mCity);
        data.putExtra("region_area", area);
        data.putExtra("add_info", new MyAddressInfoBean(mProvince, mCity, area, mProvinceCode, mCityCode, areaCode));
        setResult(RESULT_REGION, data);
        finish();
    }
}
