/*
 * Shared constants: page type codes that initTitleBar and the back handling switch on, fragment
 * codes, key strings for parameters and stored values, the double-back exit window, and connection
 * and read timeouts in milliseconds.
 */
package com.cyvalio.kubolo.framework;

/**
 * 页面 常 量
 */
public class PageConstantData {
	/**
	 * Fragment codes use their own numbering, which overlaps PAGE_MAIN and PAGE_MINE_REPORT, so
	 * compare them only with other fragment codes.
	 */
	public static final int FRAGMENT_EVALUATION = 1;// 点评
	public static final int FRAGMENT_MSG = 2;// 消息

	public static final int PAGE_FINDPWD = 5;// 找回密码
	public static final int PAGE_ORDERDETAIL = 6;// 订单详情
	public static final int PAGE_ADDRESS=7;//地址管理
     /**
      * Page codes run from 1 to 27 with no repeats.
      */
     public static final int EDITORADDRESS=8;//编辑地址
	public static final int NEWADDRESS=9;//新建地址
	public static final int PAGE_SETTING=10;//设置
	public static final int PAGE_CHANGEPWD=11;//修改密码
	public static final int PAGE_BINDID=12;//绑定账号
	public static final int PAGE_MYJIFEN=13;//我的积分
	public static final int PAGE_MYCOLLECT=14;//我的收藏
	public static final int PAGE_MYALLORDER=15;//我的所有订单
	public static final int PAGE_DAIFUKUAN=16;//待付款
	public static final int PAGE_DAIFAHUO=17;//待发货
	public static final int PAGE_DAISHOUHUO=18;//待收货
	public static final int PAGE_DAIPINGJIA=19;//待评价
	public static final int PAGE_JIFENSHOPPING=20;//积分商城
	public static final int PAGE_JIAOYISUCCESS=21;//交易成功
	public static final int PAGE_HELPCENTER=22;//帮助中心
	public static final int PAGE_PINGJIA=23;//签收并发布评价
	public static final int PAGE_GOODSDETAILS=24;//商品详情
	public static final int PAGE_GOODSDETAILS_PINGJIA=25;//晒图评论界面
	public static final int PAGE_YOUHUIQUAN=26;//优惠券
	public static final int ORDER_PUY=27;//立即购买返回
	/**
	 * initTitleBar has its own cases for PAGE_MAIN, PAGE_MINE_REPORT and PAGE_GOODSDETAILS; other
	 * codes use the default title bar.
	 */
	public static final int PAGE_MAIN = 1;//首页（我）
	public static final int PAGE_MINE_REPORT = 2;
	public static final int PAGE_LOGIN = 3;//登录
	public static final int PAGE_REGIST = 4;// 注册

	/**
	 * Window in milliseconds in which a second back press on MainActivity exits; it is not final,
	 * so it can be changed at runtime.
	 */
	public static long APP_EXIT_INTERVAL = 500;
	public static final String NICKNAME = "nickname";
	public static final String UNIONID = "unionid";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "username";
	public static final String OPENID = "openid";
	public static final String COUNT = "count";

	public static final String ID = "id";
	public static final String ID2 = "gdsid";
	public static final String STATUS = "status";
	public static final String CAR_ID = "car_id";
	public static final String GOODS_NUMBERR = "goods_number";
	public static final String RACK = "rack";

	public static final String OLDPWD="oldpwd";
	public static final String NEWPWD="newpwd";
	public static final String RNEWPWD="rnewpwd";
	/**
	 * Same value as PHONECODE, so the two names are interchangeable.
	 */
	public static final String CODE="phonecode";

	public static final String PHONE="phone";
	/**
	 * Differs from SKUID only by letter case; keys are case-sensitive, so the two do not match
	 * each other.
	 */
	public static final String SKUiD="skuid";
	public static final String SKEY="skey";
	public static final String SKUID="skuId";
	public static final String PHONECODE="phonecode";

	public static final String REC_KEY="rec_key";
	public static final String PG="pg";
	public static final String PSIZE="psize";
	public static final String STIME="stime";
	public static final String CURRENTTIMEMILLIS="_";
	public static final String CURRENTTIMEMILLIS2="m";

	/**
	 * File key for the serialized user data that clearDataThen2Login deletes.
	 */
	public static final String SERIAL_USER_DATA = "user_data";// 序列化文件用户信息key
	/**
	 * Not final, unlike the data key above.
	 */
	public static String SERIAL_USER_DATA_USERNAME = "user_name";// 序列化文件用户名key

	//--------连接超时时间-------
	public static final long CONNECT_TIME_INTERVAL = 20000;
	//--------读取超时时间-------
	public static final long  READ_TIME_INTERVAL= 20000;
}
