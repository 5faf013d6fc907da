/*
 * Runs the launch screen: it records the installed version to decide whether the guide screen
 * should show, sets a flag for whether the home page should reload, and stores a device token on
 * the application object. If the network is up, it runs a login check that registers a push alias
 * or tag. In init these steps run before initViews starts the animation, and the "isSplash"
 * preference they write is read only when the animation ends. At that point the screen opens
 * MainActivity or GuideActivity, sets "isSplash" to true and finishes.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil2;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.utils.Utils;
import com.cyvalio.kubolo.wxapi.Constants;

import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class SplashActivity extends BaseActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_splash;
	}

	/**
	 * Returns the package's versionName, or "1.0" if the package lookup throws.
	 */
	private String getVersion() {
		String version = "1.0";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}


	@Override
	protected void init() {
		
		// An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this screen at once, with no
		// setup, animation or navigation.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			try {
				// On first run no version is stored, so the current one is saved and "isSplash"
				// keeps its default of false, which leads to the guide. If the stored version
				// matches, "isSplash" becomes true. After an upgrade the stored version is removed
				// and "isSplash" becomes false, so the guide shows again and the next launch saves
				// the new version. Any exception is swallowed.
				String oldversion = SpUtil.getInstance(this).getString("oldversion", "");

				if (!TextUtils.isEmpty(oldversion)) {
					if (oldversion.equals(getVersion())) {
						SpUtil.getInstance(this).saveBoolean("isSplash", true);
					} else {
						SpUtil.getInstance(this).removeString("oldversion");
						SpUtil.getInstance(this).saveBoolean("isSplash", false);
					}
				} else {
					SpUtil.getInstance(this).saveString("oldversion", getVersion());
				}
			} catch (Exception e) {
			}
			
			initIndexEnvironment();
			initViews();
			getDeviceId_2();
			boolean isNetOk = Utils.isNetConnect(SplashActivity.this);
			// Without a network only a toast is shown; the animation and the later navigation
			// still run.
			if (!isNetOk) {
				ToastUtil.showToast(SplashActivity.this, "请检测网络连接");
			} else {
				// In the listener's login branch the stored "mbrId" becomes the push alias; in the
				// unLogin branch the tag "android_unlogin" is set instead. Both report to
				// aliasCallback.
				LoginUtil2 util2 = new LoginUtil2(new LoginUtil2.LoginLisener() {
					@Override
					public void login() {
						String mbrid = SpUtil.getInstance(MYApplication.getInstance()).getString("mbrId", "");
						JPushInterface.setAlias(SplashActivity.this,mbrid,aliasCallback);
					}

					@Override
					public void unLogin() {
						Set<String> set = new HashSet<String>();
						set.add("android_unlogin");
						JPushInterface.setTags(SplashActivity.this,set,aliasCallback);
					}
				},this);
				util2.login();

			}
		}

	}

	private void initViews() {
		ImageView anim = (ImageView) findViewById(R.id.iv_anim);
		// Scales from 0 to full size around the view's centre over 1 s, while the fade-in lasts 2
		// s. The set's end callback therefore fires after the longer 2 s animation.
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1000);
		scale.setFillAfter(true);

		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(2000);
		alpha.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Defaults to false, so a missing preference sends the user to the guide.
				boolean isSplash = SpUtil.getInstance(SplashActivity.this).getBoolean("isSplash", false);

				if (isSplash) {
					
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
				} else {
					
					startActivity(new Intent(SplashActivity.this, GuideActivity.class));
				}

				// Set after either route, so the next launch goes straight to MainActivity unless
				// init resets the flag on a version change.
				SpUtil.getInstance(SplashActivity.this).saveBoolean("isSplash", true);
				SplashActivity.this.finish();

			}
		});
		anim.startAnimation(set);
	}
/**
 * 获取设备id
 */
	private void getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// When the telephony service reports no device id, a random 15-digit string is used as the
		// application's device_token.
		if(tm.getDeviceId()==null){
			((MYApplication)getApplication()).device_token=getRandomDeviceID();
		}else{
			((MYApplication)getApplication()).device_token=tm.getDeviceId();
		}
	}

	/**
	 * 计算两个时间的差距
	 * */
	public static long[] getDate(Date begin) {
		// Splits the elapsed whole seconds since begin into {days, hours, minutes, seconds}. For
		// example, 90061 s gives 90061/86400 = 1 day with 3661 s left, which gives 1 h, 61 s,
		// which gives 1 min and 1 s. A begin time in the future yields negative parts.
		Date end = new Date();
		long between = (end.getTime() - begin.getTime()) / 1000;

		long day = between / (24 * 3600);
		long hour = between % (24 * 3600) / 3600;
		long minute = between % 3600 / 60;
		long second = between % 60;
		long date[] = { day, hour, minute, second };

		return date;
	}

	/**
	 * Sets SP_KEY_LOAD_INDEX to true, and restarts the stored timestamp, when no time is stored or
	 * at least an hour has passed since it. Otherwise the flag is set to false.
	 */
	private void initIndexEnvironment() {
		// 首页加载时间
		Long indexloaddate = SpUtil.getInstance(MYApplication.context).getLong(Constants.SP_KEY_INDEX_LOAD_DATE, -1);
		// -1 is the default returned when no load time has been saved yet.
		if (indexloaddate == null || indexloaddate == -1) {
			SpUtil.getInstance(MYApplication.context).saveBoolean(Constants.SP_KEY_LOAD_INDEX, true);
			SpUtil.getInstance(MYApplication.context).saveLong(Constants.SP_KEY_INDEX_LOAD_DATE, new Date().getTime());
		} else {
			long[] date = getDate(new Date(indexloaddate));
			// This triggers when the within-day hour part is at least 1, or the days part is at
			// least 1. For example, 24 h 30 m gives {1, 0, 30, 0} and triggers. The timestamp is
			// only reset when it triggers, so the measured age keeps growing until then.
			if ((date[1]) >= 1 || date[0] >= 1) {
				SpUtil.getInstance(MYApplication.context).saveBoolean(Constants.SP_KEY_LOAD_INDEX, true);
				SpUtil.getInstance(MYApplication.context).saveLong(Constants.SP_KEY_INDEX_LOAD_DATE, new Date().getTime());
			} else {
				SpUtil.getInstance(MYApplication.context).saveBoolean(Constants.SP_KEY_LOAD_INDEX, false);
			}
		}

	}

	/**
	 * Builds 15 independent random digits 0–9 as text, so leading zeros are kept.
	 */
	private static String getRandomDeviceID() {
		String deviceId = "";
		Random random = new Random();
		for ( int i = 0;i<15;i++){
			int number = random.nextInt(10);
			deviceId = deviceId + number;
		}
		return deviceId;
	}
	/**
	 * Shared by both the alias and tag calls; it only logs the response code and alias text.
	 */
	TagAliasCallback aliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int responseCode, String s, Set<String> set) {
			Logger.d("极光返回结果-----" + responseCode+"------"+s);
		}
	};

}
