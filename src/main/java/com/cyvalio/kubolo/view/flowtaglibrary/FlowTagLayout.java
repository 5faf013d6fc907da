/*
 * Arranges adapter-built tag views in rows that wrap and tracks which ones are selected.
 * setAdapter registers an observer, and every data change calls reloadData. reloadData removes all
 * children, builds one view per adapter item, clears mCheckedTagArray and applies initial
 * selections from an adapter implementing OnInitSelectedPosition. Clicks go to onTagClick, which,
 * depending on mTagCheckMode, either calls OnTagClickListener or updates the selection and reports
 * it to OnTagSelectListener. Set the check mode before the adapter, because reloadData reads it.
 */
package com.cyvalio.kubolo.view.flowtaglibrary;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: 按行排列适配器给出的标签，一行放不下就换行。
 * 支持不选(点击回调 OnTagClickListener)、单选和多选(选择回调 OnTagSelectListener)。
 */
public class FlowTagLayout extends ViewGroup {

    /** 不可选，只响应点击 */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /** 单选 */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /** 多选 */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * The adapter set last; when it is null there are no tags.
     */
    private ListAdapter mAdapter;
    /**
     * Kept so the observer can be removed from the old adapter when a new one is set.
     */
    private AdapterDataSetObserver mDataSetObserver;
    /**
     * Read both while building tags and on every click.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /** 各位置是否选中 */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With an unspecified width nothing wraps, so all tags stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : sizeWidth - getPaddingLeft() - getPaddingRight();

        int resultWidth = 0;
        int resultHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full spec minus this view's padding and the
            // child's margins, with no space counted as used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // The lineWidth > 0 test puts a tag wider than a whole line on a line of its own.
            // Example: max 300, tags of 120, 120 and 100: the first two give 240, the third would
            // make 340, so it starts line two and the content is 240 wide and two rows high.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                resultWidth = Math.max(resultWidth, lineWidth);
                resultHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so it is added here together with the
        // padding.
        resultWidth = Math.max(resultWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        resultHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // EXACTLY keeps the given size; otherwise resolveSize caps the content size at an AT_MOST
        // limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? sizeWidth : resolveSize(resultWidth, widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? sizeHeight : resolveSize(resultHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps by the laid-out width, with the same rule as onMeasure: a tag starts a new line
        // when it would pass the right padding and the line already holds a tag.
        int maxRight = getWidth() - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // childLeft > getPaddingLeft() is the "line already holds a tag" test, the counterpart
            // of lineWidth > 0 in onMeasure.
            if (childLeft > getPaddingLeft() && childLeft + childWidth > maxRight) {
                // 换行
                childLeft = getPaddingLeft();
                childTop += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the view inside its slot, and childLeft advances by the full width
            // including the margins.
            int left = childLeft + mlp.leftMargin;
            int top = childTop + mlp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            childLeft += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params from XML carry margins, and addView converts any other params through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets WRAP_CONTENT and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置适配器；适配器数据变化(notifyDataSetChanged)时重新生成标签
     */
    public void setAdapter(ListAdapter adapter) {
        // Removes the observer from the previous adapter, so its changes no longer rebuild this
        // layout.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Builds the tags at once; with a null adapter this only clears them.
        reloadData();
    }

    public void setTagCheckedMode(int tagMode) {
        // A new mode applies to clicks at once, but to initial selections only at the next
        // reloadData.
        this.mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * 按适配器重新生成全部标签
     */
    private void reloadData() {
        // Every rebuild discards the old views and selections; no selection survives a data
        // change.
        removeAllViews();
        mCheckedTagArray.clear();
        if (mAdapter == null) {
            return;
        }
        boolean hasSelected = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // A null convertView means each tag view is created fresh.
            final View childView = mAdapter.getView(i, null, this);
            // Every position starts unselected, so getSelectedList lists only the positions later
            // set to true.
            mCheckedTagArray.put(i, false);
            // 保留标签布局自己的外边距(没有时为 WRAP_CONTENT)
            addView(childView);

            // 适配器指定的初始选中项; 单选只取第一个
            if (mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                // Example: with flags at positions 1 and 3, multi mode selects both and single
                // mode only 1; in none mode nothing is preselected. These initial selections send
                // no select callback.
                if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI
                        || (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && !hasSelected)) {
                    mCheckedTagArray.put(i, true);
                    childView.setSelected(true);
                    hasSelected = true;
                }
            }

            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at build time matches the child index, because
                    // children are added in adapter order.
                    onTagClick(childView, position);
                }
            });
        }
    }

    private void onTagClick(View childView, int position) {
        // In none mode nothing is recorded; only the click listener is told.
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, childView, position);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Clicking the selected tag again deselects it and leaves nothing selected.
            if (mCheckedTagArray.get(position)) {
                // 再点已选中的标签: 取消选择
                mCheckedTagArray.put(position, false);
                childView.setSelected(false);
            } else {
                // Clears every tag first, so at most one stays selected; the loop stops at the
                // smaller of the adapter count and the child count.
                for (int k = 0; k < mAdapter.getCount() && k < getChildCount(); k++) {
                    mCheckedTagArray.put(k, false);
                    getChildAt(k).setSelected(false);
                }
                mCheckedTagArray.put(position, true);
                childView.setSelected(true);
            }
            // The listener gets the whole selected list, which is empty after a deselect.
            notifySelected();
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode flips only the clicked tag. Example: with {0, 2} selected, clicking 2
            // leaves {0}.
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
            notifySelected();
        }
    }

    private void notifySelected() {
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getSelectedList());
        }
    }

    private List<Integer> getSelectedList() {
        List<Integer> list = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so the positions come out in ascending order.
        for (int k = 0; k < mCheckedTagArray.size(); k++) {
            if (mCheckedTagArray.valueAt(k)) {
                list.add(mCheckedTagArray.keyAt(k));
            }
        }
        return list;
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Both a change and an invalidation cause a full rebuild, which also resets the
            // selection.
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    }
}
