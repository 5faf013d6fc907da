package com.cyvalio.kubolo.view.flowtaglibrary;

import android.view.View;

/**
 * 处理Tag的点击事件
 */
public interface OnTagClickListener {
    /**
     * Tag的点击事件
     * @param parent 被点击的FlowTagLayout
     * @param view 被点击的Item
     * @param position Item的位置
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
