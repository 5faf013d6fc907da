/*
 * Feeds a FlowTagLayout with one TextView per item. The items live in a list owned by the adapter,
 * and onlyAddAll is the only way to fill it. A recycled TextView keeps its styling, so only its
 * text is set again. No tag starts out selected.
 */
package com.cyvalio.kubolo.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.flowtaglibrary.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的标签适配器：每项一个可选中的文字标签（初始都不选中）
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled TextView was styled when it was first built, so only its text needs setting.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            // Sizes are given in dp and turned into pixels. Example: at density 2.0 the padding is
            // 24 px by 12 px; at 1.5 it is 18 px by 9 px, because the cast drops fractions.
            float density = mContext.getResources().getDisplayMetrics().density;
            int padH = (int) (12 * density);
            int padV = (int) (6 * density);
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padH, padV, padH, padV);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setBackgroundResource(R.drawable.core_tag_bg);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.core_tag_text));
        }
        // String.valueOf shows a null item as the text "null" rather than throwing.
        textView.setText(String.valueOf(mDataList.get(position)));
        return textView;
    }

    /**
     * 清空后放入新的数据并刷新
     */
    public void onlyAddAll(List<T> data) {
        mDataList.clear();
        // The elements are copied into the adapter's own list, so later changes to data do not
        // show here. A null data list throws from addAll, leaving the list already cleared.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Every position reports unselected, so the layout selects nothing at first.
        return false;
    }
}
