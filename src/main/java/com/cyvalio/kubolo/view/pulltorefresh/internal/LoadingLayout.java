/*
 * The header or footer shown while pulling: one line for the state label, an optional subtitle, an
 * optional icon and a progress spinner. The owner drives it with reset, pullToRefresh,
 * releaseToRefresh and refreshing, and each of these only changes the label and the visibility of
 * the icon and spinner. The label setters store new text and also replace the text on screen when
 * the old label is the one being shown.
 */
package com.cyvalio.kubolo.view.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.pulltorefresh.ILoadingLayout;

/**
 * 下拉刷新的头部 / 上拉加载的尾部: 显示当前状态的文字、可选的副标题，刷新时显示进度圈。
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, boolean fromStart) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ptr_loading_layout, this);
        mHeaderText = (TextView) findViewById(R.id.ptr_text);
        mSubHeaderText = (TextView) findViewById(R.id.ptr_sub_text);
        mHeaderImage = (ImageView) findViewById(R.id.ptr_image);
        mHeaderProgress = (ProgressBar) findViewById(R.id.ptr_progress);

        // The direction picks which string resources are used for the pull, refreshing and release
        // labels.
        if (fromStart) {
            mPullLabel = context.getString(R.string.ptr_pull_label_start);
            mRefreshingLabel = context.getString(R.string.ptr_refreshing_label_start);
            mReleaseLabel = context.getString(R.string.ptr_release_label_start);
        } else {
            mPullLabel = context.getString(R.string.ptr_pull_label_end);
            mRefreshingLabel = context.getString(R.string.ptr_refreshing_label_end);
            mReleaseLabel = context.getString(R.string.ptr_release_label_end);
        }
        // Starts in the idle look: the pull label, a hidden spinner, and the icon only if it has a
        // drawable.
        reset();
    }

    /** 未拉动 */
    public final void reset() {
        mHeaderText.setText(mPullLabel);
        // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift when
        // it appears.
        mHeaderProgress.setVisibility(View.INVISIBLE);
        mHeaderImage.setVisibility(mHeaderImage.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    /** 拉动中，还未到松开即刷新的距离 */
    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    /** 已拉到松开即刷新的距离 */
    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    /** 刷新中 */
    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        // The icon is always hidden while refreshing; reset shows it again if it has a drawable.
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // An empty or null label hides the subtitle line.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        // The icon is shown only if a drawable was given and the spinner is not visible, so
        // setting a drawable during a refresh does not show the icon next to the spinner.
        mHeaderImage.setVisibility(drawable != null && mHeaderProgress.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Checks whether the old pull label is on screen before replacing it. Example: while the
        // screen shows the old pull label, the new text shows at once; while it shows the release
        // label, the new pull label waits for the next pullToRefresh or reset.
        boolean showing = TextUtils.equals(mHeaderText.getText(), mPullLabel);
        mPullLabel = pullLabel;
        if (showing) {
            mHeaderText.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Same check as setPullLabel, applied to the refreshing label.
        boolean showing = TextUtils.equals(mHeaderText.getText(), mRefreshingLabel);
        mRefreshingLabel = refreshingLabel;
        if (showing) {
            mHeaderText.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // Same check as setPullLabel, applied to the release label.
        boolean showing = TextUtils.equals(mHeaderText.getText(), mReleaseLabel);
        mReleaseLabel = releaseLabel;
        if (showing) {
            mHeaderText.setText(releaseLabel);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
        mSubHeaderText.setTypeface(tf);
    }
}
