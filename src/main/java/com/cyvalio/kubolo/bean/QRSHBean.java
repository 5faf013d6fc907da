package com.cyvalio.kubolo.bean;

/**
 * 确认收货 odroksnd.jsp 的应答（status、oscores），与 StateBean 相同
 */
public class QRSHBean extends StateBean {
}
