package com.cyvalio.kubolo.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvalio.kubolo.R;

/**
 * The page MyBaseFragment returns from onCreateView. It holds a loading view, an error view and
 * the subclass's success view, runs loadData() on a worker thread and shows the success view when
 * the result is non-null, the error view (tap to retry) when it is null or loadData() throws.
 */
public abstract class LoadingPage extends FrameLayout {

    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_SUCCESS = 2;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private View mLoadingView;
    private View mProgressView;
    private View mErrorView;
    private View mSuccessView;
    private int mState = STATE_LOADING;
    private boolean isLoading;

    public LoadingPage(Context context) {
        super(context);
        initPage();
    }

    /**
     * The success view is created here, before the first load starts, because the subclasses'
     * loadData() posts work to the UI thread that uses the views the success view holds.
     */
    private void initPage() {
        mLoadingView = View.inflate(getContext(), R.layout.layout_loading, null);
        mProgressView = mLoadingView.findViewById(R.id.ll_loading_progress);
        mErrorView = mLoadingView.findViewById(R.id.tv_loading_error);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataAndRefreshPage();
            }
        });
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSuccessView = createSuccessView();
        if (mSuccessView != null) {
            if (mSuccessView.getParent() == null) {
                addView(mSuccessView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        showPage();
        loadDataAndRefreshPage();
    }

    private void showPage() {
        mProgressView.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(mState == STATE_SUCCESS ? View.GONE : View.VISIBLE);
        if (mSuccessView != null) {
            mSuccessView.setVisibility(mState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads again. A page already showing its data keeps it in view while the load runs; a load
     * already running is not started twice.
     */
    public void loadDataAndRefreshPage() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (mState != STATE_SUCCESS) {
            mState = STATE_LOADING;
            showPage();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                final boolean success = result != null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        mState = success ? STATE_SUCCESS : STATE_ERROR;
                        showPage();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on a worker thread. Null means the load failed; any other value shows the success view.
     */
    public abstract Object loadData();

    /**
     * Runs once, on the UI thread, when the page is built.
     */
    public abstract View createSuccessView();
}
