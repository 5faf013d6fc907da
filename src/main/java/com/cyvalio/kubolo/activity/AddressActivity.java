/*
 * Shows the user's delivery addresses and lets the user pick one or edit one. NetDataUtil fetches
 * the list as request type 0 once the permission check allows it, and again as type 1 on resume
 * when NewAddressActivity.isNeedLoadData is set. onNetDataBack parses the JSON with Gson and posts
 * to addressHandler, where dealAddressNetDataBack refills listAddresss and refreshes the adapter,
 * or opens the new-address page when the status is not positive. The row click listener and
 * getView share lastSelectedIndex and isClickUpdate: a tap makes the next redraw save that row as
 * the chosen address and close the page. The edit button hands the row to EditorAddressActivity
 * through a sticky AddressEvent.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.event.AddressEvent;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.PermisionUtil;
import com.cyvalio.kubolo.wxapi.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址页面
 */
public class AddressActivity extends BaseActivity implements NetDataUtil.NetDataCallback {

    @BindView(R.id.tv_act_address_newaddress)
    TextView tvActAddressNewaddress;
    @BindView(R.id.rv_act_address_address)
    ListView rvActAddressAddress;
    private MyAddressAdapter addressAdapter;
    /**
     * Filled by onAddressEvent from the most recent sticky AddressEvent.
     */
    private AddrsBean.AddresssBean addressBean;

    /**
     * Created along with the activity, so runnables posted to it run on the main thread;
     * NetDataUtil receives this handler too.
     */
    private Handler addressHandler = new Handler();
    /**
     * The adapter's backing list; it is cleared and refilled on every load.
     */
    private List<AddrsBean.AddresssBean> listAddresss = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped, and it is read only while isClickUpdate is true.
     */
    private int lastSelectedIndex = -1;
    AddrsBean addrsBean;
    /**
     * Static and set to true whenever this page pauses; nothing here sets it back to false.
     */
    public static boolean isGobackOrderDetail;
    /**
     * Switches getView from showing the server's default address to handling the tapped row.
     */
    private boolean isClickUpdate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        //关闭当前activity
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    protected void init() {
        initTitleBar(7, "收货地址");
        initData();
    }

    /**
     * Sticky delivery hands over the most recent AddressEvent at registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        addressBean = addressEvent.addresssBean;
    }

    private void initData() {
        PermisionUtil permisionUtil = new PermisionUtil();
        // The first load (type 0) is sent only from this callback, so nothing loads if the
        // permission check never calls internet().
        permisionUtil.registerInterface(new PermisionUtil.CheckPermisionInterface() {
            @Override
            public void internet() {
                String  addressUrl= "https://m.shop.example/d1/appapi/app_addrs.jsp";
                new NetDataUtil(AddressActivity.this).getNetData(
                        true,
                        true,
                        0,
                        null,
                        addressUrl,
                        AddressActivity.this,
                        addressHandler,
                        "正在加载数据");
            }
        });
        permisionUtil.CheckPermision(this);
        addressAdapter = new MyAddressAdapter();
        rvActAddressAddress.setAdapter(addressAdapter);
        rvActAddressAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged redraws the rows, and getView does the selection work for
                // the tapped position.
                lastSelectedIndex = position;
                addressAdapter.notifyDataSetChanged();
                isClickUpdate = true;
            }
        });
    }

    @OnClick(R.id.tv_act_address_newaddress)
    public void onClick(View view) {
        openActivity(this, NewAddressActivity.class);

    }

    /**
     * Type 0 is the first load and type 1 the reload from onResume; both skip an empty result.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
            case 1:
                if (!TextUtils.isEmpty(result)) {
                    // Only parsing happens here; the list and the adapter are changed inside the
                    // runnable posted to addressHandler.
                    addrsBean = gson.fromJson(result, AddrsBean.class);
                    addressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealAddressNetDataBack(addrsBean);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void dealAddressNetDataBack(AddrsBean addrsBean) {
        // Status is read as a number: "1" fills the list, while "0" or a negative value opens
        // NewAddressActivity and closes this page; a non-numeric status throws.
        String status = addrsBean.getStatus();
        // Old rows are cleared before the status check, so stale rows never mix with the new ones.
        if (listAddresss == null) {
            listAddresss = new ArrayList<>();
        } else {
            listAddresss.clear();
        }
        if (Float.valueOf(status) > 0) {
            List<AddrsBean.AddresssBean> addresss = addrsBean.getAddresss();
            for (int i = 0; i < addresss.size(); i++) {
                AddrsBean.AddresssBean addresssBean = addresss.get(i);
                String rid = addresssBean.getRid();
                String rname = addresssBean.getRname();
                String rprov = addresssBean.getRprov();
                String rcity = addresssBean.getRcity();
                String rarea = addresssBean.getRarea();
                String raddress = addresssBean.getRaddress();
                int rflag = addresssBean.getRflag();
                int is_default = addresssBean.getIs_default();
                String rtel = addresssBean.getRtel();
                String rphone = addresssBean.getRphone();
                // Each server row is copied field by field into a new bean before it goes into the
                // list.
                AddrsBean.AddresssBean addresssBean1 = new AddrsBean.AddresssBean();
                addresssBean1.setRid(rid);
                addresssBean1.setRarea(rarea);
                addresssBean1.setRphone(rphone);
                addresssBean1.setRname(rname);
                addresssBean1.setRprov(rprov);
                addresssBean1.setRcity(rcity);
                addresssBean1.setRaddress(raddress);
                addresssBean1.setRtel(rtel);
                addresssBean1.setRflag(rflag);
                addresssBean1.setIs_default(is_default);
                listAddresss.add(addresssBean1);
            }
            // A single notify after the loop redraws all the rows.
            addressAdapter.notifyDataSetChanged();
        } else {
            openActivity(this, NewAddressActivity.class);
            finish();
        }

    }

    private void setChooiseAddr(AddrsBean.AddresssBean addresssBean) {
        // The static field Constants.addBean keeps the chosen address after this page closes.
        Constants.addBean = addresssBean;
    }

    /**
     * Holds one row's views so a recycled row skips findViewById; it is stored as the row's tag.
     */
    class ViewHolder {
        RadioButton rb_check_default;
        TextView default_address;
        TextView province;
        TextView city;
        TextView address_info;
        TextView name;
        TextView number;
        Button edit_address;
        TextView area;

    }

    /**
     * Reads listAddresss directly, so whoever changes that list must call notifyDataSetChanged
     * afterwards.
     */
    class MyAddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listAddresss.size();
        }

        @Override
        public Object getItem(int position) {
            return listAddresss.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final AddrsBean.AddresssBean addresssBean = listAddresss.get(position);
            // A row layout is inflated only when no recycled view is offered.
            if (convertView == null) {

                convertView = View.inflate(AddressActivity.this, R.layout.item_addressinfo, null);

                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.default_address = (TextView) convertView.findViewById(R.id.default_address);
                holder.province = (TextView) convertView.findViewById(R.id.province);
                holder.city = (TextView) convertView.findViewById(R.id.city);
                holder.address_info = (TextView) convertView.findViewById(R.id.address_info);
                holder.rb_check_default = (RadioButton) convertView.findViewById(R.id.rb_check_default);
                holder.edit_address = (Button) convertView.findViewById(R.id.edit_address);
                holder.area = (TextView) convertView.findViewById(R.id.area);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(addresssBean.getRname() + "");
            holder.number.setText(addresssBean.getRphone() + "");
            // Province, city, area and street are each hidden when null or empty, so missing parts
            // take no space.
            if (addresssBean.getRprov() != null && !"".equals(addresssBean.getRprov())) {
                holder.province.setVisibility(View.VISIBLE);
                holder.province.setText(addresssBean.getRprov());
            } else {
                holder.province.setVisibility(View.GONE);
            }

            if (addresssBean.getRcity() != null && !"".equals(addresssBean.getRcity())) {
                holder.city.setVisibility(View.VISIBLE);
                holder.city.setText(addresssBean.getRcity());
            } else {
                holder.city.setVisibility(View.GONE);
            }

            if (addresssBean.getRarea() != null && !"".equals(addresssBean.getRarea())) {
                holder.area.setVisibility(View.VISIBLE);
                holder.area.setText(addresssBean.getRarea());
            } else {
                holder.area.setVisibility(View.GONE);
            }
            if (addresssBean.getRaddress() != null && !"".equals(addresssBean.getRaddress())) {
                holder.address_info.setVisibility(View.VISIBLE);
                holder.address_info.setText(addresssBean.getRaddress());
            } else {
                holder.address_info.setVisibility(View.GONE);
            }


            // After a tap, the tapped row is checked and saved as the chosen address, and the page
            // closes; every other row is unchecked.
            if (isClickUpdate) {
                if (position == lastSelectedIndex) {
                    holder.rb_check_default.setChecked(true);
                    setChooiseAddr(addresssBean);
                    finish();
                } else {
                    holder.rb_check_default.setChecked(false);
                }
            } else {
                // Before any tap, rows flagged as default (is_default 1) show the label and are
                // saved as chosen; if several are flagged, the last one drawn stays in
                // Constants.addBean.
                if (addresssBean.getIs_default()==1) {
                    holder.default_address.setVisibility(View.VISIBLE);
                    holder.rb_check_default.setChecked(true);
                    setChooiseAddr(addresssBean);
                } else {
                    holder.default_address.setVisibility(View.GONE);
                    holder.rb_check_default.setChecked(false);


                }
            }


            holder.edit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is fetched again by the captured position. It is sent out both as a
                    // sticky event and in Constants.AddressEvent before the editor opens and this
                    // page closes.
                    AddrsBean.AddresssBean addresssBean = listAddresss.get(position);
                    EventBus.getDefault().postSticky(new AddressEvent(addresssBean));
                    Constants.AddressEvent = new AddressEvent(addresssBean);
                    openActivity(AddressActivity.this, EditorAddressActivity.class);
                    finish();
                }
            });

            return convertView;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads as type 1 only when the new-address page asked for it, then clears the flag so
        // later resumes skip the request.
        if (NewAddressActivity.isNeedLoadData) {

            String  addressUrl= "https://m.shop.example/d1/appapi/app_addrs.jsp";
            new NetDataUtil(AddressActivity.this).getNetData(
                    true,
                    true,
                    1,
                    null,
                    addressUrl,
                    AddressActivity.this,
                    addressHandler,
                    "正在加载数据");

            NewAddressActivity.isNeedLoadData = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGobackOrderDetail=true;
    }

}
