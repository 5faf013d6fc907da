/*
 * Shows a grid of hot search keys, each with its text and an image loaded by Universal Image
 * Loader. getDate requests the keys, and onNetDataBack replaces the shared searchkeys list and
 * refreshes MyAdapter on the UI thread. A tap takes the rack code from the key's link and opens
 * ClassDetailActivity. getInstance must be used so that pager is set before getLayout registers
 * the view at position 0.
 */
package com.cyvalio.kubolo.fragment.newCategory_sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.bean.HotSearchBean;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.CustomViewpager;
import com.cyvalio.kubolo.view.SonGridview;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendFragment extends BaseFragment implements NetDataUtil.NetDataCallback {
    /**
     * Bound by HotRecommendFragment_ViewBinding from R.id.mgridview_mcontainer.
     */
    @BindView(R.id.mgridview_mcontainer)
    SonGridview container;
    private View view;
    private CustomViewpager pager;
    private MyAdapter adapter;
    private Handler mHandler = new Handler();
    /**
     * A single list shared by the adapter and the click listener, so a grid position indexes it
     * directly.
     */
    private List<HotSearchBean.SearchkeysBean> searchkeys = new ArrayList<>();

    public static Fragment getInstance(CustomViewpager pager) {
        HotRecommendFragment hotRecommendFragment = new HotRecommendFragment();
        hotRecommendFragment.pager = pager;
        return hotRecommendFragment;
    }


    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.fragment_hottj, null);
        // Hands the root view to the pager under position 0.
        pager.setObjectForPosition(view,0);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // initView must run before getDate, because the response handler calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        getDate();
    }

    private void initView() {
        adapter = new MyAdapter();
        container.setAdapter(adapter);
        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the index into searchkeys, since MyAdapter reads the same
                // list.
                HotSearchBean.SearchkeysBean searchkeysBean = searchkeys.get(position);
                if (searchkeysBean.getGourl() != null && searchkeysBean.getGourl().contains("rackcode=")) {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    // The rack code is the text after "rackcode=", up to the next "&". Example:
                    // "...?rackcode=12" and "rackcode=12&x=1" both give "12". A link without that
                    // marker is ignored.
                    String rackcode = searchkeysBean.getGourl().substring(searchkeysBean.getGourl().indexOf("rackcode=") + "rackcode=".length());
                    if (rackcode.contains("&")) {
                        rackcode = rackcode.substring(0, rackcode.indexOf("&"));
                    }
                    // Logs the tap with type 4 before the detail screen opens.
                    AppLogSendUtil.sendGdsLogInfo(mHandler, getContext(), rackcode, 4);
                    intent.putExtra("rackcode", rackcode);
                    startActivity(intent);
                }

            }
        });

    }

    private void getDate() {   // 获取列表数据
        String url = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3953";
        // Request type 0 matches the only case handled in onNetDataBack.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, getContext(), mHandler, "正在加载数据");

    }
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                HotSearchBean hotSearchBean = gson.fromJson(result, HotSearchBean.class);
                List<HotSearchBean.SearchkeysBean> list = hotSearchBean.getSearchkeys();
                // A missing or empty list keeps the keys that were already shown.
                if (list != null && !list.isEmpty()) {
                    // Replaces the old keys instead of appending, so repeated responses do not
                    // duplicate cells.
                    if (searchkeys.size() > 0) {
                        searchkeys.clear();
                    }
                    searchkeys.addAll(list);
                    // The grid refresh is posted to the UI thread.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                break;
        }

    }
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return searchkeys.size();
        }
        @Override
        public Object getItem(int position) {
            return searchkeys.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With no data the recycled view is returned as it is.
            if (searchkeys.size() == 0) {
                return convertView;
            }

            ViewHolder holder;
            HotSearchBean.SearchkeysBean searchkeysBean;
            // Holder pattern: the cell layout is inflated and tagged once, and recycled cells
            // reuse the tagged views.
            if (convertView == null) {
                searchkeysBean = searchkeys.get(position);
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_classify_pic, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                searchkeysBean = searchkeys.get(position);
            }
            holder.tv_name.setText(searchkeysBean.getKeytxt());
            // Only non-empty URLs are loaded. Otherwise the recycled cell's image is cleared.
            if (searchkeysBean.getSplmst_picstr() != null && !searchkeysBean.getSplmst_picstr().equals("")) {
                ImageLoader.getInstance().displayImage(searchkeysBean.getSplmst_picstr(),holder.iv_pic);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_pic);
                holder.iv_pic.setImageDrawable(null);
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_pic;
    }

}
