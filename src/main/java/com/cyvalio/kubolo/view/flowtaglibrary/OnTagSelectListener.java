package com.cyvalio.kubolo.view.flowtaglibrary;

import java.util.List;

/**
 * 处理选中的点击事件
 */
public interface OnTagSelectListener {
    /**
     * Tag选择
     * @param parent 被选中的FlowTagLayout
     * @param selectedList 所有选中Item的位置集合
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
