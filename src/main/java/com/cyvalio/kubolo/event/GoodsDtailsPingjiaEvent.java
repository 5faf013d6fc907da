/*
 * Event carrying either a list of MyNewGoodsDetailBean.ComsBean or a good_id string; each
 * constructor sets only its own field and leaves the other null.
 */
package com.cyvalio.kubolo.event;

import com.cyvalio.kubolo.bean.MyNewGoodsDetailBean;

import java.util.List;

public class GoodsDtailsPingjiaEvent implements EventInterface{
    public List<MyNewGoodsDetailBean.ComsBean> listComsBean;
    public String good_id;
    public GoodsDtailsPingjiaEvent(List<MyNewGoodsDetailBean.ComsBean> listComsBean) {
        this.listComsBean = listComsBean;
    }
    public GoodsDtailsPingjiaEvent(String good_id) {
        this.good_id = good_id;
    }
}
