/*
 * Holds static state shared across screens: the WeChat app id, a current order id, download paths
 * and a file name, the chosen delivery address, login, share and refresh flags, and three
 * preference key strings.
 */
package com.cyvalio.kubolo.wxapi;

import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.event.AddressEvent;

public class Constants {
	public static String APP_ID = "YOUR_WECHAT_APP_ID";//需要替换成你申请的appId
	public static String ORDER_ID = "";
	public static final String APP_FILE_NAME = "/storage/sdcard0/Download";
	public static final String SAVE_APP_LOCATION = "/storage/sdcard0/Download";
	public static final String SAVE_APP_NAME = "kubolo";
	public static AddrsBean.AddresssBean addBean;//选中送货地址
	public static boolean loginmethod;//微信登录
	public static boolean isOtherView;//是否从个人中心跳转到其他界面
	public static boolean fromHome;
	public static AddressEvent AddressEvent;
	/**
	 * Set before a share. WXEntryActivity.onResp reads and clears it to tell a share response from
	 * a login response.
	 */
	public static boolean isshare = false;//是否是分享
	public static boolean needUpdateOder;//标识判断是否刷新数据

	public static String SERVER_KEY_LOAD_INDEX = "服务器决定加载H5首页";
	public static String SP_KEY_LOAD_INDEX = "从网络加载H5首页";
	public static String SP_KEY_INDEX_LOAD_DATE = "网络加载首页的时间";
}
