package com.cyvalio.kubolo.bean;

// 商品详情html格式
public class GooddetailBeanHtml {
}
