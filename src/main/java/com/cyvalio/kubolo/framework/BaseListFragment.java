/*
 * Base list screen that supplies a pull-to-refresh ListView as the fragment's success view.
 * Subclasses provide the adapter, an optional header, and handlers for a pull or a last-item event
 * while loading is off. canRefresh decides whether those events reload through loadingPage or call
 * notRefresh on the UI thread. The list field holds the items; checkPullFromStart empties it when
 * the current mode is a pull from the start.
 */
package com.cyvalio.kubolo.framework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.BasicAdapter;
import com.cyvalio.kubolo.fragment.MyBaseFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshBase;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

/**
 * 列表界面基类
 */

public abstract class BaseListFragment<T> extends MyBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Item store for the subclass adapter; checkPullFromStart clears it on a pull from the start.
     */
    protected LinkedList<T> list = new LinkedList<>();
    protected PullToRefreshListView refreshListView;
    protected BasicAdapter<T> adapter;
    protected ListView listView;

    // 用来控制当前的listView能否执行刷新操作
    public boolean canRefresh = false;

    @Override
    protected View getSuccessView() {
        refreshListView = (PullToRefreshListView) View.inflate(getActivity(),
                R.layout.ptr_listview, null);
        // Mode is set before the listeners are attached; the default DISABLED mode leaves the pull
        // gestures off until a subclass overrides this.
        setRefreshMode();
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // With canRefresh false, no reload happens and notRefresh is posted to the
                        // UI thread instead.
                        if (canRefresh)
                            loadingPage.loadDataAndRefreshPage();
                        else {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    notRefresh();
                                }
                            });
                        }
                    }
                });
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // addHeader runs before setAdapter because ListView, on older platform versions, only
        // accepts header views added before an adapter is set.
        setListView();
        // 子类添加头列表数据
        addHeader();
        // 设置子类的adapter
        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Same gate as the pull listener; onLastItem then runs whether or not a
                        // reload started.
                        if (canRefresh)
                            loadingPage.loadDataAndRefreshPage();
                        else {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    notRefresh();
                                }
                            });
                        }
                        onLastItem();
                    }
                });
        return refreshListView;
    }

    protected void setRefreshMode() {
        // With the mode disabled, pulling does not reach the refresh listener; subclasses override
        // this to enable it.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
    }

    protected void setListView() {
        // No dividers and a transparent selector, so rows draw their own separators and press
        // states.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
    }

    // listView尚未被填充数据时，继续上拉或下拉处理逻辑
    public abstract void notRefresh();

    // 到达最底部需要处理的逻辑
    public abstract void onLastItem();

    // 添加listview的头
    protected void addHeader() {
    }

    // 获取数据适配器
    protected abstract BasicAdapter<T> getAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected Object requestData() {
        // Returns null by default.
        return null;
    }

    public void checkPullFromStart() {
        // Only a pull from the start empties the items; other modes keep the existing items.
        if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            list.clear();
        }
    }
}
