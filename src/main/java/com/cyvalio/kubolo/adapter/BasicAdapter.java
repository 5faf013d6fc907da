/*
 * Base adapter for list and grid views over the caller's own list. getView reuses the holder found
 * in a recycled view's tag, or asks the subclass for a new one. It then binds the item at that
 * position and returns the holder's view.
 */
package com.cyvalio.kubolo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvalio.kubolo.holder.BaseHolder;

import java.util.List;

/**
 * ListView/GridView 适配器基类：条目由子类的 BaseHolder 创建和绑定
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    /**
     * Stored as passed, not copied; the caller's changes show after notifyDataSetChanged.
     */
    protected List<T> list;

    public BasicAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        // Reuse happens only if the recycled view's tag is a BaseHolder; otherwise every call
        // builds a fresh holder.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder<T>) convertView.getTag();
        } else {
            holder = getHolder(position);
        }
        holder.bindData(list.get(position));
        return holder.getHolderView();
    }

    /**
     * 创建条目的 Holder
     */
    protected abstract BaseHolder<T> getHolder(int position);
}
