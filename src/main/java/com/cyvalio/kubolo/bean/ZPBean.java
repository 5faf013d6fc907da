package com.cyvalio.kubolo.bean;

/**
 * 赠品 app_listGiftInCart.jsp 的应答：code 0 已加入，1 出错（message 为提示），3 需选规格
 * （message 为 "规格:skuid_skuname#..."）
 */
public class ZPBean extends BaseJsonBean {

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
