/*
 * Turns a vertical ScrollView into a two-page pager, each page one screen tall: a
 * YsnowScrollViewPageOne on top and a web view below. The first onMeasure finds both pages inside
 * the single LinearLayout child, sets up the web view and fixes both heights to the screen height.
 * On touch release the view snaps to scroll 0 or one screen height, depending on how far it was
 * dragged, and ispageOne records which page is showing. Reaching the second page by dragging loads
 * a detail page for the id stored by setWeburl. openMenu, closeMenu and toggleMenu do the same
 * snaps from code but load nothing.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SlidingMenu extends ScrollView {

	private WebView wrapperContent;// 上部分的内容展示区
	private YsnowScrollViewPageOne wrapperMenu; // 底部菜单区，包含两页
	private int mScreenHeight;// 屏幕高度
	/**
	 * Setup must run once, because onMeasure is called many times; this flag keeps the child
	 * lookup and height changes to the first pass.
	 */
	private boolean isSetted = false; // 是否设置了宽高等属性
	/**
	 * True while the view rests at scroll 0 and false while it rests at mScreenHeight; every snap
	 * updates it.
	 */
	private boolean ispageOne = true;// 是否是底部菜单的第一页
	/**
	 * Read only when a touch is released, so setWeburl must be called before the user drags to the
	 * second page.
	 */
	private String pId;// 被点击的商品的id

	/**
	 * The screen height is read once here; every snap target and drag threshold below is derived
	 * from it.
	 */
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(outMetrics);
		// 获得屏幕高度
		mScreenHeight = outMetrics.heightPixels;

	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public SlidingMenu(Context context) {
		this(context, null);
	}

	@SuppressWarnings({ "deprecation" })
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout must have one LinearLayout child whose children are the menu page first and
		// the WebView second; any other order makes these casts throw.
		if (!isSetted) {
			LinearLayout lin = (LinearLayout) this.getChildAt(0);
			wrapperMenu = (YsnowScrollViewPageOne) lin.getChildAt(0);
			wrapperContent = (WebView) lin.getChildAt(1);
			WebSettings webSettings = wrapperContent.getSettings();
			webSettings.setJavaScriptEnabled(true); // 启用javascript//腾讯X5
			webSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);// 腾讯X5
			wrapperContent.setWebChromeClient(new WebChromeClient()); // 腾讯X5
			// Returning true after loading the link in this same view keeps link navigation inside
			// the lower page.
			wrapperContent.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 等待被调用，通常在这里对网址进行处理
					wrapperContent.loadUrl(url);// 腾讯X5
					return true;
				}
			});
			// 初始化宽高属性
			wrapperMenu.getLayoutParams().height = mScreenHeight;// 设置menu高度为屏幕高度
			wrapperContent.getLayoutParams().height = mScreenHeight;// 设置content高度为屏幕高度

			isSetted = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {// 布局变化时将页面滚动到顶部
			this.scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// DOWN and UP return true without calling super, so the ScrollView's own fling on release
		// is skipped; MOVE and other actions fall to super, which performs the drag.
		boolean flag = true;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:

			int scrollY = getScrollY();// 滚动距离
			// A drag counts once it passes a fifth of the screen; on a 1920 px screen the
			// threshold is 384.
			int creteria = mScreenHeight / 5;
			WebSettings webSettings = wrapperContent.getSettings();
			if (ispageOne) {
				// On page one, releasing at scrollY 300 snaps back to 0, while releasing at 500
				// moves to 1920 and loads the detail page.
				if (scrollY <= creteria) {// 页面一当前不滚动
					this.smoothScrollTo(0, 0);
				}
				// 页面一当前滚动了
				else {
					this.smoothScrollTo(0, mScreenHeight);
					// 加载资讯
					wrapperContent
							.loadUrl("https://m.shop.example/d1/appapi/app_gdsdetail.jsp?id="
									+ pId);
					webSettings.setDefaultTextEncodingName("utf-8");

					wrapperContent.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 将图片调整的适合webView的大小//腾讯X5

					webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
					webSettings.setLoadWithOverviewMode(true); // 设置WebView是否使用预览模式，加载界面
					
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

					webSettings.setJavaScriptEnabled(true); // 启用javascript
					this.setFocusable(false);

					ispageOne = false;
				}

			} else {
				// This is the distance left to the second page's rest position; for example,
				// scrollY 1600 leaves 320, which is below 384, so the view stays on page two,
				// while scrollY 1400 leaves 520 and returns it to page one.
				int srollpadding = mScreenHeight - scrollY;
				if (srollpadding >= creteria) {// 页面二当前不滚动
					this.smoothScrollTo(0, 0);
					ispageOne = true;
				} else {// 页面二当前滚动了
					this.smoothScrollTo(0, mScreenHeight);
					webSettings.setDefaultTextEncodingName("utf-8");
					webSettings.setJavaScriptEnabled(true); // 启用javascript
					String detailUrl = "https://m.shop.example/d1/appapi/app_gdsdetail.jsp?id="
							+ pId;
					// The page reloads only if the web view shows a different URL, so dragging
					// back onto the same product keeps the loaded page.
					if (!detailUrl.equals(wrapperContent.getUrl())) {
						wrapperContent.loadUrl(detailUrl);
					}
				}
			}
			break;
		default:
			flag = super.onTouchEvent(ev);
			break;
		}

		return flag;
	}

	/**
	 * Nothing happens if the first page is already showing.
	 */
	public void closeMenu() {
		if (!ispageOne) {
			this.smoothScrollTo(0, 0);
			ispageOne = true;
		}
	}

	/**
	 * Only scrolls; unlike a drag it loads no URL, so the web view keeps whatever it last showed.
	 */
	public void openMenu() {
		if (ispageOne) {
			this.smoothScrollTo(0, mScreenHeight);
			ispageOne = false;
		}
	}

	public void toggleMenu() {
		if (ispageOne) {
			openMenu();

		} else {
			closeMenu();
		}
	}

	/**
	 * Only stores the id; nothing loads until the next drag to page two.
	 */
	public void setWeburl(String pId) {
		this.pId = pId;
	}
}
