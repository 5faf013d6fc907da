/*
 * Binds each address to a row showing recipient name, phone and full address, marks the default
 * address with a focused drawable, and hands taps on the selector and edit views to the base
 * adapter's child-click handling.
 */
package com.cyvalio.kubolo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.AddrsBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddrsBean.AddresssBean> {


    public AddressAdapter(int layoutResId, List<AddrsBean.AddresssBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddrsBean.AddresssBean addresssBean) {
        baseViewHolder.setText(R.id.tv_item_act_address_address_username, addresssBean.getRname())
                .setText(R.id.tv_item_act_address_address_phone, addresssBean.getRphone())
                .setText(R.id.tv_item_act_address_address_address, addresssBean.getRprov() + addresssBean.getRcity()
                        + addresssBean.getRaddress());

        // Only is_default equal to 1 counts as default; both branches set the drawable so a
        // recycled row never keeps another address's marker.
        if (addresssBean.getIs_default() == 1) {
            baseViewHolder.setBackgroundRes(R.id.iv_item_act_address_address_selected, R.drawable.act_addressdetail_focus);
        }else{
            baseViewHolder.setBackgroundRes(R.id.iv_item_act_address_address_selected, R.drawable.act_addressdetail_unfocused);
        }
        baseViewHolder.setOnClickListener(R.id.iv_item_act_address_address_selected, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.tv_item_act_address_address_editor, new OnItemChildClickListener());
    }

}
