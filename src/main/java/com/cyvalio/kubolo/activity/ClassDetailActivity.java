/*
 * Shows a product list page from the shop site in a WebView and turns links on it into rewritten
 * in-site pages or native screens. getContentViewId reads the rackcode or search_key extra and
 * builds the start URL. init loads the rack URL when a rackcode was given and the search URL
 * otherwise. shouldOverrideUrlLoading rewrites result and search links, sends product links to
 * MyGoodsDetailsActivity and sends home links back to MainActivity. The back key and the left
 * button step back through the WebView history before closing the screen.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.SearchResultBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.PowerImageView;

import java.util.List;

public class ClassDetailActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    private String base_url = "http://m.shop.example/d1/intf/lianmengwap.jsp?id=d1_1111&subad=android_shoprmfl&url=";
    /**
     * rack_url and search_url are prefixes. Each new instance has getContentViewId append the rack
     * code or the encoded search key to them once.
     */
    private String rack_url = "http://m.shop.example/d1/shop/resultttt.html?s=1&rackcode=";
    private String search_url = "http://m.shop.example/d1/shop/searchtt.html?s=1&headsearchkey=";
    private String search_key;

    @BindView(R.id.class_title_search_text)
    TextView classTitleSearchText;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.category_head_et)
    EditText categoryHeadEt;

    @BindView(R.id.sort_search_btn)
    ImageView sortSearchBtn;
    @BindView(R.id.search_background)
    RelativeLayout searchBackground;

    @BindView(R.id.webview_classdetail)
    WebView webView;

    @BindView(R.id.iv_loading_bg)
    PowerImageView iv_loading_bg;

    /**
     * Static and public, so each new instance overwrites it, and it is null when the screen was
     * opened with only search_key.
     */
    public static String rackcode;
    private List<SearchResultBean.ProductsBean> products;
    private WebSettings settings;

    public List<SearchResultBean.ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<SearchResultBean.ProductsBean> products) {
        this.products = products;
    }

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this registers the screen with MainActivity when one
        // exists and builds the start URL from the intent extras.
        MainActivity
            mainActivity
            =
            getMainActivity();
        if (mainActivity != null) {
            mainActivity.addActivityToTask(ClassDetailActivity.this);
        }
        rackcode = getIntent().getStringExtra("rackcode");
        search_key = getIntent().getStringExtra("search_key");
        // With no rackcode, products is taken from getSearchActivity().getProducts(). With a
        // rackcode, products is left unset.
        if (rackcode != null) {
            rack_url = rack_url + rackcode;
        } else {
            setProducts(getSearchActivity().getProducts());
        }
        if (search_key != null) {
            // Uri.encode percent-encodes the key, so "red shoes" becomes "red%20shoes" in the
            // query.
            search_url = search_url + Uri.encode(search_key);
        }

        return R.layout.activity_classdetail;

    }

    @Override
    protected void init() {
        search();

        // The loading image uses a software layer and stays visible until a page finishes.
        iv_loading_bg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Each time a page finishes, the window gets hardware acceleration and the WebView
                // is shown in place of the loading image.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                view.setVisibility(View.VISIBLE);
                iv_loading_bg.setVisibility(View.GONE);
            }

            // Maps site links to the in-app pages or native screens
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this method handled the URL, by loading a
                // rewritten URL or opening a native screen. Returning false lets the WebView load
                // the URL itself.
                boolean isUsualSchema = true;

                // Every "@" becomes "&" before any check runs, so "a.html?x=1@y=2" is tested as
                // "a.html?x=1&y=2".
                if (url.contains("@")) {
                    url = url.replace("@", "&");
                }
                if (url.contains("index.html")) {
                    getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_home);
                    getMainActivity().finishAllActivity();
                } else if (url.contains("result.html")) {
                    // For example, ".../result.html?rackcode=5" loads
                    // ".../resultttt.html?s=1&rackcode=5". The new name no longer contains
                    // "result.html", so the rewritten URL does not match this branch again.
                    url = url.replace("result.html?", "resultttt.html?s=1&");
                    view.loadUrl(url);
                } else if (url.contains("search.html")) {
                    // "searchtt.html" does not contain "search.html", so the rewritten URL does
                    // not match this branch again.
                    url = url.replace("search.html", "searchtt.html");
                    url = url + "&s=1";
                    view.loadUrl(url);
                } else if (url.contains("product")) {

                    // The split pattern is a regex, which is why "?" is escaped.
                    // ".../product.html?id=42&from=x" gives "42&from=x", which is cut at the first
                    // "&" to "42".
                    String[] idarr = url.split("product.html\\?id=");

                    // A URL that contains "product" but not "product.html?id=" splits into one
                    // part, so nothing opens. True is still returned, so the WebView does not load
                    // it either.
                    if (idarr.length > 1) {
                        String id = idarr[1];
                        int amp = id.indexOf('&');
                        if (amp >= 0) {
                            id = id.substring(0, amp);
                        }
                        Logger.d("product id:" + id);

                        Intent intent = new Intent(ClassDetailActivity.this, MyGoodsDetailsActivity.class);
                        intent.putExtra("pId", id);
                        startActivity(intent);
                    }
                } else {

                    isUsualSchema = false;
                }
                return isUsualSchema;
            }
        });

        // rackcode takes precedence over search_key. If both extras are missing, no page loads and
        // the loading image stays.
        if (rackcode != null) {
            webView.loadUrl(rack_url);
        } else if (search_key != null) {
            webView.loadUrl(search_url);
        }
    }

    private void search() {

        // The field cannot take focus, so it acts as a button: a tap opens SearchActivity instead
        // of editing text here.
        categoryHeadEt.setFocusable(false);
        categoryHeadEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Intent intent = new Intent(ClassDetailActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        categoryHeadEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassDetailActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps back in the page history first and finishes the activity only when there
                // is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ClassDetailActivity.this.finish();
                }
            }
        });

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
    }

    @Override
    public void onBackPressed() {
        // Follows the same history rule as the left button, but the final close goes through
        // YtActivityManager.popOneActivity instead of finish().
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            YtActivityManager.getInstance().popOneActivity(this);
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {

    }
}
