/*
 * Shows a swipeable banner of images in a ViewPager and opens an in-app screen when a banner link
 * is handled. requestData starts a network request with this fragment as its callback.
 * onNetDataBack parses the JSON reply with Gson and builds one ImageView per search key, tagged
 * with that key's link, adding each to bmList and notifying the adapter. It then registers a click
 * listener on the adapter and attaches the adapter to the pager. The listener rewrites the URL it
 * receives, and check_Url chooses the activity from what that URL contains.
 */
package com.cyvalio.kubolo.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.adapter.MyPagerAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.FindBean;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面发现
 */
public class FindFragment extends MyBaseFragment implements NetDataUtil.NetDataCallback {

    /**
     * Passed to NetDataUtil with every request made from requestData.
     */
    private Handler picHandler = new Handler();

    RelativeLayout mViewPagerBox;

    private ViewPager pager;
    /**
     * Filled from the parsed reply and read only inside onNetDataBack.
     */
    private List<FindBean.SearchkeysBean> searchkeys;

    /**
     * The adapter is built over this list, so onNetDataBack adds views here and then calls
     * notifyDataSetChanged to show them.
     */
    ArrayList<ImageView> bmList = new ArrayList<>();
    private MyPagerAdapter adapter = new MyPagerAdapter(bmList);

    /**
     * Builds the layout only on the first call and returns the same box on later calls; the log
     * call below runs on every call.
     */
    @Override
    protected View getSuccessView() {
        if (mViewPagerBox == null) {
            mViewPagerBox = (RelativeLayout) View.inflate(getContext(), R.layout.fragment_find, null);

            pager = (ViewPager) mViewPagerBox.findViewById(R.id.view_pager);
            // Touches that land on the box outside the pager are handed to the pager, so a swipe
            // anywhere in the box scrolls the banner.
            mViewPagerBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return pager.dispatchTouchEvent(event);
                }
            });

            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them while swiping.
            pager.setOffscreenPageLimit(3);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());

        }
        AppLogSendUtil.sendGdsLogInfo(MYApplication.mHandler, getContext(), "0", 5);
        return mViewPagerBox;
    }

    /**
     * Returns bmList at once, and this is the object MyBaseFragment's loadData hands back. The
     * list is filled later, when the reply arrives in onNetDataBack.
     */
    @Override
    protected Object requestData() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String stringUrl = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3954";
                new NetDataUtil(FindFragment.this).getNetData(true, true, 0, null, stringUrl, getContext(), picHandler, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
            }
        });
        return bmList;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {

        Gson gson = new Gson();
        // Gson returns null for a null or empty reply, and the null check below then skips all
        // view building.
        FindBean findBean = gson.fromJson(result, FindBean.class);
        //网络返回给轮播图数据
        if (findBean != null && findBean.isSuccess() && isAdded()) {

            searchkeys = findBean.getSearchkeys();
            //创建viewPager中的ImageView
            for (int i = 0; i < searchkeys.size(); i++) {
                // Each loop pass captures its own bean, so every posted runnable builds the view
                // for its own key.
                FindBean.SearchkeysBean searchkeysBean = searchkeys.get(i);
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String splmst_picstr = searchkeysBean.getSplmst_picstr();
                        ImageView iv = new ImageView(getContext());
                        iv.setTag(searchkeysBean.getGourl());

                        ImageLoader.getInstance().displayImage(splmst_picstr, iv);
                        bmList.add(iv);
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            // Listener registration and setAdapter are posted after the per-key runnables in the
            // same callback.
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    adapter.regisLister(new MyPagerAdapter.MyOnItemClickListener() {
                        @Override
                        public void checkUrl(String url) {
                            if (url.contains("@")) {
                                url = url.replace("@", "&");
                            }
                            if (url.contains("url=")) {
                                url = url.split("url=")[1];
                            }

                            url = url.replace("?", "?s=1&");

                            // Links to kubolo.html are renamed here, so check_Url only ever sees
                            // kubolott.html for them.
                            if (url.contains("kubolo.html")) {
                                url = url.replace("kubolo.html", "kubolott.html");
                            }
                            check_Url(url);
                        }
                    });
                    pager.setAdapter(adapter);
                }
            });
        }
    }

    //对Banner里面的url进行规范的拦截
    private boolean check_Url(String url) {
        // Returns true only when a native screen is opened for a product or a rack code; both
        // web-link branches open ZTActivity and return false.
        boolean isReturn = false;

        if (url.contains("product/")) {
            // The substring starts at "product/", so the split yields an empty first element, and
            // element 1 is the text after it. "h/product/123?s=1&x=1" gives id "123?s=1&x=1".
            String[] commidstr = url.substring(url.indexOf("product/")).split("product/");
            String id = commidstr[1];
            Logger.d("product id:" + id);
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
            intent.putExtra("pId", id);
            startActivity(intent);
            isReturn = true;
        } else if (url.contains("product.html")) {
            // The id may be any query parameter. The id is everything after "id=", so any
            // trailing parameters stay attached to it.
            String[] commidstr = url.substring(url.indexOf("product.html")).split("[?&]id=");
            String id = commidstr[1];
            Logger.d("product id:" + id);
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
            intent.putExtra("pId", id);
            startActivity(intent);
            isReturn = true;
        } else if (url.contains("result.html")) {
            // The same rule applies to rackcode: it may be any query parameter.
            String[] commidstr = url.substring(url.indexOf("result.html")).split("[?&]rackcode=");
            String rackcode = commidstr[1];
            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
            intent.putExtra("rackcode", rackcode);
            startActivity(intent);
            isReturn = true;
        } else if (url.contains("kubolott.html")) {
            //促销的站内链接
            Intent intent = new Intent(getActivity(), ZTActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            //促销的站内链接
            Intent intent = new Intent(getActivity(), ZTActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        return isReturn;
    }

    /**
     * Sends the same log event that getSuccessView sends.
     */
    public void onChecked() {
        AppLogSendUtil.sendGdsLogInfo(MYApplication.mHandler, getContext(), "0", 5);
    }

}
