/*
 * Shows a web page in a WebView that init sets up once: JavaScript and DOM storage on, UTF-8
 * default text, a wide viewport fitted to the screen. Every link the page follows passes through
 * the WebViewClient, which may hand it to MyGoodsDetailsActivity instead of loading it. The
 * "zhpay" flag chooses the first load: a form POST of the encoded extra, or a plain loadUrl. It
 * also decides whether page titles replace the title bar text. Back presses step through the
 * WebView history before leaving, and onDestroy releases the WebView.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 专题: a web page opened on the "url" extra. Product links on the page open the native goods
 * detail. With the "zhpay" extra the "url" extra holds the shop's 一网通 (CMB) payment reply, which
 * is posted to the bank's payment page as its jsonRequestData.
 */
public class ZTActivity extends BaseActivity {
    /**
     * Form target of the pay-mode POST; not used when zhpay is false.
     */
    private static final String ZHPAY_URL = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";

    private WebView webView;
    private TextView tv_middle_title;
    private String url;
    private boolean zhpay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_zt;
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        zhpay = getIntent().getBooleanExtra("zhpay", false);
        // In pay mode the title is fixed here and onReceivedTitle never changes it; otherwise it
        // starts empty until the page reports a title.
        initTitleBar(0, zhpay ? "一网通支付" : "");
        tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);

        webView = (WebView) findViewById(R.id.wv_zt);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!zhpay && !TextUtils.isEmpty(title)) {
                    tv_middle_title.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Product links open the native goods detail, as in ClassDetailActivity; every other
            // link loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every '@' becomes '&' first, so the id cut below also stops where an '@' stood.
                if (url.contains("@")) {
                    url = url.replace("@", "&");
                }
                if (url.contains("product")) {
                    // Example: ".../product.html?id=123&from=zt" splits into ".../" and
                    // "123&from=zt", and the id becomes "123".
                    String[] idarr = url.split("product.html\\?id=");
                    // A URL that contains "product" but not the id marker falls through and loads
                    // in place.
                    if (idarr.length > 1) {
                        String id = idarr[1];
                        int amp = id.indexOf('&');
                        if (amp >= 0) {
                            id = id.substring(0, amp);
                        }
                        Logger.d("product id:" + id);
                        Intent intent = new Intent(ZTActivity.this, MyGoodsDetailsActivity.class);
                        intent.putExtra("pId", id);
                        startActivity(intent);
                        // Returning true stops the WebView from loading the link itself.
                        return true;
                    }
                }
                return false;
            }
        });

        // With no url extra the page stays blank, though both clients are already set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (zhpay) {
            try {
                // The whole extra is form-encoded as UTF-8 and becomes the POST body. URLEncoder
                // output is plain ASCII, so getBytes with the default charset keeps it intact.
                webView.postUrl(ZHPAY_URL, ("jsonRequestData=" + URLEncoder.encode(url, "UTF-8")).getBytes());
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not reached in
                // practice.
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are left one at a time before the activity itself
        // closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}
