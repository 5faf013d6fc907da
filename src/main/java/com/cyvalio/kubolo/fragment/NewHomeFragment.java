/*
 * Builds the home page in two steps: getLayout looks up the views and raises the home flag, then
 * onCreateFragment wires the search box, the banner pager and the goods shelves and asks for the
 * two slots. Both slot responses come back to onNetDataBack, told apart by request type, and are
 * parsed there and posted to mHandler, where showBanner and showHotWords rebuild their views from
 * scratch. Taps on banners and hot words go through openLink, which turns a link into a goods,
 * category or topic page. refresh_index and onChecked are called from outside to reload, and both
 * do nothing until the views exist.
 */
package com.cyvalio.kubolo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.SearchActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.adapter.HomePagerAdapter;
import com.cyvalio.kubolo.adapter.MyPagerAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.FindBean;
import com.cyvalio.kubolo.bean.SearchkeyBean;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.CustomPagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the search box, the banner slot (app_searchkey.jsp code 3954), the hot search words slot
 * (code 3955) and the four product shelves of HomePagerAdapter (app_indexgds.jsp rck 1-4). Banners
 * and words open goods, category or topic pages by their links; a product opens its goods detail.
 */
public class NewHomeFragment extends BaseFragment implements NetDataUtil.NetDataCallback {
    /**
     * Request types for the two slots; onNetDataBack picks the parser by them.
     */
    private static final int REQUEST_BANNER = 0;
    private static final int REQUEST_HOT_WORDS = 1;
    private static final String BANNER_URL = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3954";
    private static final String HOT_WORDS_URL = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3955";

    private View view;
    private EditText mSearch;
    private ViewPager mBanner;
    private HorizontalScrollView mHotWordsBox;
    private LinearLayout mHotWords;
    private CustomPagerSlidingTab mTabs;
    private ViewPager mGoodsPager;
    private HomePagerAdapter mGoodsAdapter;
    /**
     * Handed to bannerAdapter when the field is built; showBanner refills this list and then sets
     * the adapter again.
     */
    private ArrayList<ImageView> bannerList = new ArrayList<>();
    private MyPagerAdapter bannerAdapter = new MyPagerAdapter(bannerList);
    private Handler mHandler = new Handler();

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Raised each time the view is built and lowered in onStop.
        MYApplication.isFromHomeFragment = true;
        view = inflater.inflate(R.layout.fragment_new_home, null);
        mSearch = (EditText) view.findViewById(R.id.home_et_search);
        mBanner = (ViewPager) view.findViewById(R.id.home_vp_banner);
        mHotWordsBox = (HorizontalScrollView) view.findViewById(R.id.home_hsv_hotwords);
        mHotWords = (LinearLayout) view.findViewById(R.id.home_ll_hotwords);
        mTabs = (CustomPagerSlidingTab) view.findViewById(R.id.home_tabs);
        mGoodsPager = (ViewPager) view.findViewById(R.id.home_vp_goods);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        bannerAdapter.regisLister(new MyPagerAdapter.MyOnItemClickListener() {
            @Override
            public void checkUrl(String url) {
                openLink(url);
            }
        });
        mBanner.setAdapter(bannerAdapter);

        mGoodsAdapter = new HomePagerAdapter(getChildFragmentManager());
        // One less than the shelf count keeps every shelf alive once it is built: with four
        // shelves the limit is 3, so paging to the last shelf never drops the first.
        mGoodsPager.setOffscreenPageLimit(mGoodsAdapter.getCount() - 1);
        mGoodsPager.setAdapter(mGoodsAdapter);
        mTabs.setViewPager(mGoodsPager);

        getSlots();
    }

    @Override
    public void onStop() {
        super.onStop();
        MYApplication.isFromHomeFragment = false;
    }

    /**
     * Asks for the banner and the hot search words.
     */
    private void getSlots() {
        // Both requests go out together with no loading message; the order of the replies does not
        // matter, since each carries its own type.
        new NetDataUtil(this).getNetData(false, false, REQUEST_BANNER, null, BANNER_URL, getContext(), mHandler, null);
        new NetDataUtil(this).getNetData(false, false, REQUEST_HOT_WORDS, null, HOT_WORDS_URL, getContext(), mHandler, null);
    }

    /**
     * Reloads the slots and every product shelf that has been shown.
     */
    public void refresh_index() {
        // view is null until getLayout runs, so a call before then requests nothing.
        if (view == null) {
            return;
        }
        getSlots();
        for (int i = 0; i < mGoodsAdapter.getCount(); i++) {
            // Shelves whose loadingPage is still null are skipped, and a shelf that is already
            // loading ignores the extra call.
            Fragment fragment = mGoodsAdapter.getItem(i);
            if (fragment instanceof MyBaseFragment && ((MyBaseFragment) fragment).loadingPage != null) {
                ((MyBaseFragment) fragment).loadingPage.loadDataAndRefreshPage();
            }
        }
    }

    /**
     * The home tab was selected again: slots that have not arrived yet are asked for again.
     */
    public void onChecked() {
        // Only the banner list is checked: an empty banner list means both slots are asked for
        // again, hot words included, even if the hot words had already arrived.
        if (view != null && bannerList.isEmpty()) {
            getSlots();
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        try {
            switch (curGetRequestType) {
                case REQUEST_BANNER:
                    // A parse error jumps to the catch below; nothing is then posted, and the slot
                    // keeps what it showed.
                    final FindBean findBean = gson.fromJson(result, FindBean.class);
                    // A response that is not a success, or has no list, is ignored the same way.
                    if (findBean != null && findBean.isSuccess() && findBean.getSearchkeys() != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showBanner(findBean.getSearchkeys());
                            }
                        });
                    }
                    break;
                case REQUEST_HOT_WORDS:
                    final SearchkeyBean searchkeyBean = gson.fromJson(result, SearchkeyBean.class);
                    if (searchkeyBean != null && searchkeyBean.isSuccess() && searchkeyBean.getSearchkeys() != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showHotWords(searchkeyBean.getSearchkeys());
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBanner(List<FindBean.SearchkeysBean> searchkeys) {
        // The reply can land after the fragment has left its activity, and getContext and the
        // resources used below need it attached.
        if (!isAdded()) {
            return;
        }
        // Old pages are discarded, so each response replaces the banner rather than adding to it.
        bannerList.clear();
        for (FindBean.SearchkeysBean searchkeysBean : searchkeys) {
            ImageView iv = new ImageView(getContext());
            // The view tag carries the banner's link.
            iv.setTag(searchkeysBean.getGourl());
            ImageLoader.getInstance().displayImage(searchkeysBean.getSplmst_picstr(), iv);
            bannerList.add(iv);
        }
        // Setting the adapter again drops the pages of an earlier response.
        mBanner.setAdapter(bannerAdapter);
    }

    private void showHotWords(List<SearchkeyBean.SearchkeysBean> searchkeys) {
        if (!isAdded()) {
            return;
        }
        // The first child is the "热搜" label.
        while (mHotWords.getChildCount() > 1) {
            // Removing index 1 repeatedly deletes every earlier word and stops at the label.
            mHotWords.removeViewAt(1);
        }
        for (final SearchkeyBean.SearchkeysBean searchkeysBean : searchkeys) {
            TextView word = new TextView(getContext());
            word.setText(searchkeysBean.getKeytxt());
            word.setTextSize(13);
            word.setTextColor(getResources().getColor(R.color.tab_text_checked));
            word.setBackgroundResource(R.drawable.home_hotword_bg);
            word.setGravity(Gravity.CENTER);
            // 10 dp in pixels: at density 2 the side padding and the right margin are 20 px, and
            // the vertical padding is 20 / 3 = 6 px.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            word.setPadding(padding, padding / 3, padding, padding / 3);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(searchkeysBean.getGourl());
                }
            });
            mHotWords.addView(word, params);
        }
        // An empty list hides the whole strip, label included.
        mHotWordsBox.setVisibility(searchkeys.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Link rules of the banners: '@' stands for '&', a "url=" wrapper is dropped, goods links
     * (product/<id>, product.html?id=<id>) open the goods detail, category links
     * (result.html?rackcode=<code>) the category page, anything else the topic page.
     */
    private void openLink(String url) {
        // A banner or word without a link does nothing on tap.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.replace("@", "&");
        if (url.contains("url=")) {
            url = url.substring(url.indexOf("url=") + "url=".length());
        }
        // Parsed after unwrapping, so the query parameters read below are those of the inner link.
        Uri uri = Uri.parse(url);
        String pId = null;
        if (url.contains("product/")) {
            // The id is the text after "product/" to the end, so ".../product/123" gives "123".
            pId = url.substring(url.indexOf("product/") + "product/".length());
        } else if (url.contains("product.html")) {
            pId = uri.getQueryParameter("id");
        }
        // A goods link with an empty id falls through to the category and topic checks.
        if (!TextUtils.isEmpty(pId)) {
            Logger.d("product id:" + pId);
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
            intent.putExtra("pId", pId);
            startActivity(intent);
            return;
        }
        // Only result.html links are read for rackcode; "result.html?rackcode=A01" opens the
        // category A01.
        String rackcode = url.contains("result.html") ? uri.getQueryParameter("rackcode") : null;
        if (!TextUtils.isEmpty(rackcode)) {
            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
            intent.putExtra("rackcode", rackcode);
            startActivity(intent);
            return;
        }
        // 促销的站内链接, shown in the in-app layout (s=1)
        url = url.replace("kubolo.html", "kubolott.html");
        if (!url.contains("s=1")) {
            // The regex escapes '?', and only the first one is replaced: "x/kubolo.html?id=2"
            // becomes "x/kubolott.html?s=1&id=2", while "x/page.html" becomes "x/page.html?s=1".
            url = url.contains("?") ? url.replaceFirst("\\?", "?s=1&") : url + "?s=1";
        }
        Intent intent = new Intent(getActivity(), ZTActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
