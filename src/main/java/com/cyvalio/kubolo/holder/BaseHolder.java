/*
 * Base for list row holders: the constructor gets the row view from the subclass through
 * initHolderView and tags the view with the holder, and bindData later fills that view from one
 * data item.
 */
package com.cyvalio.kubolo.holder;

import android.view.View;

public abstract class BaseHolder<T>{

    public View holderView;

    //获取listview对应每个条目的view
    public View getHolderView() {
        return holderView;
    }

    public BaseHolder(){
       //初始化当前条目的view
       holderView = initHolderView();
       // The tag lets code that holds only the row view get this holder back with getTag.
       holderView.setTag(this);
    }

    //子类复写此方法,及子类根据需求实现不同布局
    public abstract View initHolderView();


    //给条目绑定数据
    public abstract void bindData(T data);


}
