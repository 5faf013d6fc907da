package com.cyvalio.kubolo.bean;

/**
 * 注册 app_register.jsp 的应答（success、message），与 SuccessBean 相同
 */
public class RegistBean extends SuccessBean {
}
