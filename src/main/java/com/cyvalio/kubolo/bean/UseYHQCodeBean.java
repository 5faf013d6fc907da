package com.cyvalio.kubolo.bean;

/**
 * 激活优惠券、提交订单、一网通支付的应答（success、message），与 SuccessBean 相同
 */
public class UseYHQCodeBean extends SuccessBean {
}
