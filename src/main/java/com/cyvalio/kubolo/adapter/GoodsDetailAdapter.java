/*
 * Binds rating comments; on its first bind it inflates a detached copy of the row layout into
 * view, and no comment data is set on the rows.
 */
package com.cyvalio.kubolo.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.bean.PinjiaInfoBean;

import java.util.List;

public class GoodsDetailAdapter extends BaseQuickAdapter<PinjiaInfoBean.ComsBean> {


    private View view;

    /**
     * Kept so convert can inflate the same layout given to the base adapter.
     */
    private final int mRowLayoutResId;

    public GoodsDetailAdapter(@LayoutRes int layoutResId, @Nullable List<PinjiaInfoBean.ComsBean> data) {
        super(layoutResId, data);
        mRowLayoutResId = layoutResId;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final PinjiaInfoBean.ComsBean comsBean) {
        // The null check means the layout is inflated at most once per adapter.
        if (view == null) {
            view = View.inflate(baseViewHolder.itemView.getContext(), mRowLayoutResId, null);
        }
    }

}
