/*
 * Base for fragments whose content is shown through a LoadingPage. onCreateView creates one
 * anonymous LoadingPage subclass per fragment instance and routes its loadData and
 * createSuccessView to the abstract requestData and getSuccessView that each subclass supplies.
 * Later onCreateView calls return that same page instead of building a new one.
 */
package com.cyvalio.kubolo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyvalio.kubolo.utils.CommonUtil;

/**
 * 需要加载视图的基类
 */

public abstract class MyBaseFragment extends Fragment {
    /**
     * Created on the first onCreateView and kept for the fragment's lifetime, so requestData and
     * getSuccessView are reached through this one page.
     */
    protected LoadingPage loadingPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the page; later calls reuse it, which is why the else branch
        // may have to detach it.
        if (loadingPage == null) {
            /**
             * 在此创建了LoadingPage类的子类
             */

            loadingPage = new LoadingPage(getActivity()) {
                /**
                 * 具体加载网络数据代码，由LoadingPage的loadData()重写而来
                 */
                @Override
                public Object loadData() {
                    // Turns on hardware acceleration for the host window from the UI thread before
                    // the subclass's request starts.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped when the fragment is no longer attached to an activity.
                            if (getActivity() == null) return;
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                        }
                    });
                    // Whatever requestData returns becomes loadData's result; FindFragment, for
                    // example, returns its still-empty image list.
                    return requestData();
                }

                /**
                 * 创建具体UI显示时的View，由LoadingPage的createSuccessView()重写而来
                 */
                @Override
                public View createSuccessView() {
                    return getSuccessView();
                }
            };
        } else {
            // Below API 21 the reused page may still be attached to its former parent, so it is
            // removed from that parent before being returned again.
            if (Build.VERSION.SDK_INT < 21) {
                CommonUtil.removeSelfFromParent(loadingPage);//当低于5.0的时候移除，
            }
        }

        return loadingPage;
    }

    /**
     * 创建显示正常数据的视图，由LoadingPage的createSuccessView()调用
     * 在fragment中重写创建界面视图
     *
     * @return 本身的view对象
     */
    protected abstract View getSuccessView();

    /**
     * 具体加载网络数据代码，由LoadingPage的loadData()调用
     * 在fragment中重写加载数据代码
     *
     * @return 加载得到的数据
     */
    protected abstract Object requestData();
}
