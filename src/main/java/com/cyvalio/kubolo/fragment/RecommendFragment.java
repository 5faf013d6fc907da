/*
 * Shows a web page inside a fragment. onCreateView inflates the layout and calls initWebView,
 * which configures the view's settings, installs GoodsDetailWebViewClient and loads a URL built
 * from pid. Network images are blocked while the page loads and unblocked by the client once
 * loading finishes. Links followed inside the page load back into the same view.
 */
package com.cyvalio.kubolo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.goodsdetail.ItemWebView;

public class  RecommendFragment extends Fragment {
    private String pid;
    private LayoutInflater inflater;
    private View rootView;
    public ItemWebView wv_detail;
    private WebSettings webSettings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the view is not attached here. The returned view is
        // attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_item_info_web, null);
        NewMyFragment parentFragment = (NewMyFragment) this.getParentFragment();
        initWebView(rootView);
        return rootView;
    };

    public void initWebView(View rootView) {

        String url = "https://m.shop.example/d1/appapi/app_gdsdetail.jsp?id="+pid;
        wv_detail = (ItemWebView) rootView.findViewById(R.id.wv_detail);
        webSettings = wv_detail.getSettings();
        //设置webView
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//页面调整为自适应手机屏幕
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //WebView布局优先最高级别
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Holds back images fetched over the network until onPageFinished lifts the block, so the
        // page text can render first.
        webSettings.setBlockNetworkImage(true);

        webSettings.setUseWideViewPort(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());

        wv_detail.setWebChromeClient(new WebChromeClient());
        wv_detail.loadUrl(url);
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the block set in initWebView, which loads the held-back images. This uses the
            // same webSettings object, so initWebView must have run before any page finishes.
            webSettings.setBlockNetworkImage(false);
            wv_detail.setVisibility(View.VISIBLE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in the same view and returns true to report it handled, so
            // no outside browser is opened.
            wv_detail.loadUrl(url);
            return true;
        }
    }
}
