/*
 * Public, reassignable key and value Strings, both set by the constructor.
 */
package com.cyvalio.kubolo.bean;

/**
 * 封装网络请求参数
 */

public class NetParams {
    public NetParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;

}
