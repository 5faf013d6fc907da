/*
 * Turns a launch parameter into a product page. It parses the text as JSON first, then as
 * Base64-decoded JSON, and starts the goods detail screen with gdsid in the "pId" extra. Any input
 * that yields no gdsid is logged and ignored.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.bean.OpenAppParamBean;
import com.google.gson.Gson;

/**
 * 处理从网页打开 App 时带的 param：{"gdsid":"..."}（JSON，或 Base64 编码的 JSON），打开对应的商品详情
 */
public class OpenAppUtil {

    public static void delParam(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        OpenAppParamBean bean = parse(param);
        // A Base64 decode error, an IllegalArgumentException, also ends with a null bean.
        if (bean == null) {
            try {
                bean = parse(new String(Base64.decode(param, Base64.DEFAULT), "UTF-8"));
            } catch (Exception e) {
                bean = null;
            }
        }
        if (bean == null || TextUtils.isEmpty(bean.getGdsid())) {
            Logger.e("OpenAppUtil", "unknown param: " + param);
            return;
        }
        Intent intent = new Intent(context, MyGoodsDetailsActivity.class);
        intent.putExtra("pId", bean.getGdsid());
        context.startActivity(intent);
    }

    private static OpenAppParamBean parse(String json) {
        try {
            return new Gson().fromJson(json, OpenAppParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
