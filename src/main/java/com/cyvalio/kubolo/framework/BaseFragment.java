/*
 * Fixes the creation order shared by the app's fragments. onCreateView asks the subclass for its
 * root, binds the @BindView fields on it with ButterKnife, then calls onCreateFragment. Bound
 * views can therefore be used in onCreateFragment but not in getLayout.
 */
package com.cyvalio.kubolo.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalio.kubolo.MainActivity;

import butterknife.ButterKnife;

/**
 * Fragment 基类：子类在 getLayout 中创建布局，在 onCreateFragment 中初始化（此时已绑定控件）
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the host activity taken from getActivity() rather than the context passed in.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        onCreateFragment(savedInstanceState);
        return view;
    }

    /**
     * 创建并返回布局
     */
    protected abstract View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 布局创建并绑定后的初始化
     */
    protected abstract void onCreateFragment(Bundle savedInstanceState);

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 切换 MainActivity 底部的 tab
     */
    protected void switchNavigationFragment(int radioButtonId) {
        ((MainActivity) getActivity()).switchNavigationFragment(radioButtonId);
    }
}
