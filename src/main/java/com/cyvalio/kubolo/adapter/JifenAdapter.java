/*
 * Binds each points record to a row. Positive scores show the state view and draw the number and
 * "no" fields in orange (245, 94, 20). Zero or negative scores hide the state view and draw both
 * fields in grey (99, 99, 99). Name, text, time and score come straight from the bean.
 */
package com.cyvalio.kubolo.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyJiFenBean;

import java.util.List;

public class JifenAdapter extends BaseQuickAdapter<MyJiFenBean.ScoresBean>{
    public JifenAdapter(int layoutResId, List<MyJiFenBean.ScoresBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyJiFenBean.ScoresBean scoresBean) {
        // Both branches set the visibility and both colors, so a recycled row never keeps the
        // other case's look.
        if (scoresBean.getSscore()>0) {
            baseViewHolder.setVisible(R.id.tv_item_act_myjifen_state, true);
            baseViewHolder.setTextColor(R.id.tv_item_act_myjifen_num, Color.rgb(245,94,20));
            baseViewHolder.setTextColor(R.id.rv_item_act_myjifen_no, Color.rgb(245,94,20));
        }else{
            baseViewHolder.setVisible(R.id.tv_item_act_myjifen_state, false);
            baseViewHolder.setTextColor(R.id.tv_item_act_myjifen_num, Color.rgb(99,99,99));
            baseViewHolder.setTextColor(R.id.rv_item_act_myjifen_no, Color.rgb(99,99,99));
        }
        // The score is concatenated with "" so setText receives a String.
        baseViewHolder.setText(R.id.tv_item_act_myjifen_name,scoresBean.getSstatus())
                .setText(R.id.tv_item_act_myjifen_order,scoresBean.getStxt())
                .setText(R.id.tv_item_act_myjifen_date,scoresBean.getStime())
                .setText(R.id.tv_item_act_myjifen_num,""+scoresBean.getSscore());
    }
}
