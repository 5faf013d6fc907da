/*
 * Receives WeChat SDK callbacks and runs the WeChat login chain. onCreate hands the launching
 * intent to the SDK, which calls onResp. On success the auth code is exchanged for an access token
 * (request type 0), and the token and openid then fetch the user profile (type 1). onNetDataBack
 * routes each reply by that type and posts the next step to the main-thread handler.
 * showWeiXinUserbean then saves the login state to preferences, closes the tracked activities and
 * opens MainActivity, while the static flags Constants.isshare and Constants.loginmethod decide
 * and record which path was taken.
 */
package com.cyvalio.kubolo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.UserBean;
import com.cyvalio.kubolo.bean.WeiXinCode;
import com.cyvalio.kubolo.bean.WeiXinUserBean;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.MD5;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler,NetDataUtil.NetDataCallback {

    private IWXAPI mApi;
    /**
     * Created together with the activity on the main thread, so runnables posted from network
     * callbacks run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent, which dispatches the intent to onReq or
        // onResp on this object.
        mApi = WXAPIFactory.createWXAPI(this, MYApplication.APP_ID, true);
        mApi.handleIntent(getIntent(), this);
    }

    /**
     * Launches the app's own launcher activity whenever WeChat sends a non-null message.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
   }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend messages are shown; their extInfo string becomes a short toast.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * loginmethod is cleared first and set back to true only on a successful auth. A response that
     * arrives while isshare is set is treated as a share result: the flag is reset so the next
     * response goes through login handling, and the activity just closes. Otherwise, denial or
     * cancel reopens MainActivity, success starts the token exchange, and any other error code
     * only closes the activity.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Constants.loginmethod = false;
        if (Constants.isshare){
            Constants.isshare = false;
            this.finish();
        }else {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                break;
            case BaseResp.ErrCode.ERR_OK:
                Constants.loginmethod = true;
                // On ERR_OK outside a share, the response is taken to be a login reply, so the
                // cast to SendAuth.Resp holds only when it came from an auth request.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                if (baseResp != null) {
                    final String code;
                    code = resp.code;
                    getAccess_token(code);
                }
                break;
        }
        // finish runs right after the token request starts, so the rest of the chain finishes
        // through the callbacks and the handler while this activity is closing.
        finish();
       }
    }

    /**
     * Builds the code-to-token request from the app id, the app secret and the auth code. It
     * starts the request on the UI thread with request type 0 and the handler, and the reply comes
     * back through onNetDataBack.
     */
    private void getAccess_token(final String code){
        final String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + MYApplication.APP_ID
                + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code="
                + code + "&grant_type=authorization_code";
        CommonUtil.runOnUIThread(new Runnable() {
        @Override
        public void run() {
            NetDataUtil dataUtil = new NetDataUtil(WXEntryActivity.this);
            dataUtil.getNetData(false,false,0,path,
                    WXEntryActivity.this,handler,null);
        }
    });

    }

    /**
     * Request type 1 marks the profile reply for onNetDataBack; the token and openid come from the
     * type 0 reply.
     */
    private void getUserMesg(String access_token,String openid){
        String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token
                + "&openid=" + openid;
        NetDataUtil dataUtil = new NetDataUtil(WXEntryActivity.this);
        dataUtil.getNetData(false,false,1,path,
                WXEntryActivity.this,null,null);
    }
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        // An empty or null reply is dropped without any message, so the login chain simply stops.
        if (!TextUtils.isEmpty(result)){
            if (curGetRequestType == 0){

                if (result == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getApplicationContext(), R.string.error_data_format);
                        }
                    });
                } else {
                    // Gson throws on a body that is not valid JSON, and that is not caught here. A
                    // JSON error body still parses, but leaves the token and openid fields null.
                    final WeiXinCode bean = gson.fromJson(result, WeiXinCode.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String access_token = bean.getAccess_token();
                            String openid = bean.getOpenid();
                            getUserMesg(access_token,openid);
                        }
                    });

                }

            }else if (curGetRequestType == 1){
                if(result == null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getApplicationContext(), R.string.error_data_format);
                        }
                    });
                }else {
                    // Parsed inside the callback; saving and navigation are posted to the handler
                    // so they run on the main thread.
                    final WeiXinUserBean bean = gson.fromJson(result,WeiXinUserBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showWeiXinUserbean(bean);
                        }
                    });
                }
            }
        }
    }
    private void showWeiXinUserbean(WeiXinUserBean wbean) {
        String nickname = wbean.getNickname();
        String country = wbean.getCountry();
        String openid = wbean.getOpenid();
        String city = wbean.getCity();
        String language = wbean.getLanguage();
        int sex = wbean.getSex();
        String headimgurl = wbean.getHeadimgurl();
        String unionid = wbean.getUnionid();
        UserBean bean = new UserBean();
        bean.setOpenId(openid);
        bean.setNickname(nickname);
        bean.setCountry(country);
        bean.setCity(city);
        bean.setLanguage(language);
        bean.setSex(sex);
        bean.setHeadimgurl(headimgurl);
        bean.setUnionid(unionid);

        // Marks the session as a WeChat login (islogined and isweixinlogin true, isqqlogin false),
        // then stores nickname, unionid and openid beside it.
        SpUtil.getInstance(this).saveBoolean("islogined", true);
        SpUtil.getInstance(this).saveBoolean("isweixinlogin", true);
        SpUtil.getInstance(this).saveBoolean("isqqlogin", false);
        Date d = new Date();
        // A 14-digit timestamp, year to second, in the device's default time zone. The same string
        // is hashed and also stored as "str", so the two stored values stay consistent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = sdf.format(d);
        // MD5 of unionid, then the timestamp, then a fixed salt, encoded as UTF-8.
        String messageDigest = MD5.to32MD5(unionid + str + "YOUR_SIGN_SALT", "utf-8");
        SpUtil.getInstance(this).saveString("nickname", nickname);
        SpUtil.getInstance(this).saveString("unionid", unionid);
        SpUtil.getInstance(this).saveString("openid", openid);
        SpUtil.getInstance(this).saveString("str", str);
        SpUtil.getInstance(this).saveString("messageDigest", messageDigest);
        // All tracked activities are closed before MainActivity starts, and the MYApplication
        // login flags are set first so the new screen sees them.
        YtActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent();
        MYApplication.isFromHomeFragment = false;
        MYApplication.isLogined = true;
        intent.setClass(WXEntryActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private static String encodeHeadInfo(String headInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = headInfo.length();
        for(int i = 0; i < length; i++) {
            char c = headInfo.charAt(i);
            if(c <= 31 || c >= 127) {
                stringBuffer.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                stringBuffer.append(c);
            }
        }
        return stringBuffer.toString();
    }

}
