package com.cyvalio.kubolo.view.flowtaglibrary;

/**
 * 初始化选中的Tag
 */
public interface OnInitSelectedPosition {
    /**
     * 初始化选中Tag的位置
     */
    boolean isSelectedPosition(int position);
}
