/*
 * Ties one holder to each inflated row through the view's tag so adapters can reuse rows. get
 * returns the tag's holder for a recycled convertView or inflates a new row, and getView caches
 * lookups by id.
 */
package com.cyvalio.kubolo.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用 ViewHolder：保存在条目 view 的 tag 中，缓存 findViewById 的结果
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot returns the row unattached, so the adapter hands it to
        // the list itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 中的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A convertView whose tag is not a ViewHolder is ignored and a fresh row is inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Once found, the same View is returned for that id on later calls without searching
            // again.
            mViews.put(viewId, view);
        }
        return view;
    }
}
