/*
 * Shows the goods description as a web page. onCreateView takes the goods id from the parent
 * GoodsDetailFragment. initWebView then configures the web view, installs a client that routes
 * links, and loads the page for that id. The view is shown and images are unblocked once a page
 * finishes.
 */
package com.cyvalio.kubolo.goodsdetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyvalio.kubolo.R;

import java.net.URISyntaxException;

public class GoodsInfoWebFragment extends Fragment {
	public ItemWebView wv_detail;
	private View rootView;
	private String pid;
	private WebSettings webSettings;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the root of the layout file are not
		// applied.
		rootView = inflater.inflate(R.layout.fragment_item_info_web, null);

		// The cast needs a GoodsDetailFragment parent: any other parent throws ClassCastException,
		// and no parent gives a NullPointerException on the next line.
		GoodsDetailFragment fragment = (GoodsDetailFragment) getParentFragment();
		pid = fragment.getpId();

		initWebView(rootView);

		return rootView;
	}

	public void initWebView(final View rootView) {
		// pid is appended without encoding; a null pid yields id=null.
		String url = "https://m.shop.example/d1/appapi/app_gdsdetail.jsp?id="+pid;

		wv_detail = (ItemWebView) rootView.findViewById(R.id.wv_detail);
		webSettings = wv_detail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);//设置支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);//可以读取文件缓存(manifest生效)
		webSettings.setAllowFileAccess(false);//可以启用或禁用WebView访问文件数据
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 9);
		webSettings.setLoadWithOverviewMode(true);

		wv_detail.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http: links are reloaded in this view; https and other schemes not caught
				// below get the default handling.
				if(url.startsWith("http:")) {
					view.loadUrl(url);
					return true;
				}else if(url.contains("intent://")){
					try {
						// The browsable category and the cleared component and selector limit the
						// parsed intent to activities that accept browsable intents.
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (URISyntaxException | ActivityNotFoundException e) {
						e.printStackTrace();
					}
					// Returns true even when parsing or launching failed, so the web view never
					// loads the intent link itself.
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				wv_detail.setVisibility(View.VISIBLE);
				//解决加载图片问题
				webSettings.setBlockNetworkImage(false);
				if(!webSettings.getLoadsImagesAutomatically() ){
					// 设置wenview加载网页资源
					webSettings.setLoadsImagesAutomatically(true);

				}
			}
		});
		// Cache and history are cleared before loading, so the page is fetched fresh each time
		// this view is created.
		wv_detail.clearCache(true);
		wv_detail.clearHistory();

		wv_detail.loadUrl(url);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// wv_detail is set only in initWebView, so this call depends on onCreateView having run.
		wv_detail.destroy();
		super.onDestroy();
	}
}
