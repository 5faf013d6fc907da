/*
 * Pulls the resultStatus and result fields out of the raw string returned by an Alipay payment
 * call. Fields that are not found stay as empty strings.
 */
package com.cyvalio.kubolo.aliapi;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回结果：resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    /**
     * Each value ends at the first '}' followed by ";key={" or by an optional ';' and the end of
     * input. Example: "resultStatus={9000};memo={};result={a}b}" yields "9000", "" and "a}b".
     */
    private static final Pattern FIELD = Pattern.compile(
            "(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|;?$)", Pattern.DOTALL);

    /**
     * Both start empty, so a getter never returns null.
     */
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            String key = m.group(1);
            String value = m.group(2);
            // memo is matched but not kept.
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    /**
     * 9000 成功，8000 处理中，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
