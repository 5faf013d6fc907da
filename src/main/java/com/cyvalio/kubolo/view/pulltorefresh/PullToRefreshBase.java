/*
 * A vertical container that pulls out a header above, or a footer below, a subclass-made content
 * view and runs a refresh when the user lets go far enough out. Negative padding keeps both
 * loading layouts outside the visible area, and the pull is drawn by scrolling this container:
 * negative scrollY shows the header, positive shows the footer. onInterceptTouchEvent watches the
 * child's gesture until checkStartDrag decides a pull has begun, then onTouchEvent takes over and
 * calls pullEvent on each move. State moves from RESET through PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH to REFRESHING, and onRefreshComplete sends it back to RESET, which scrolls
 * the container to 0.
 */
package com.cyvalio.kubolo.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.pulltorefresh.internal.LoadingLayout;

/**
 * 下拉刷新 / 上拉加载的容器。中间是可刷新的 View(由子类创建)，上下各有一个加载布局，
 * 平时藏在边界之外；在顶部下拉或在底部上拉时露出，拉够距离松手即进入刷新状态并回调
 * OnRefreshListener，调用 onRefreshComplete 后收回。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 手指移动距离与拉出距离之比 */
    private static final float FRICTION = 2.0f;
    /**
     * Duration of every animated scroll, both the snap back to 0 and the move to the refreshing
     * position.
     */
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** 允许的拉动方向 */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能在顶部下拉(刷新) */
        PULL_FROM_START,
        /** 只能在底部上拉(加载更多) */
        PULL_FROM_END,
        /** 两个方向都可以 */
        BOTH;

        /**
         * Only DISABLED blocks pulling; each of the other three values allows at least one
         * direction.
         */
        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 拉动状态 */
    public enum State {
        /**
         * A drag goes RESET → PULL_TO_REFRESH → RELEASE_TO_REFRESH. Releasing in
         * RELEASE_TO_REFRESH leads to REFRESHING, and releasing in any other state leads back to
         * RESET.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        /**
         * 开始刷新; 用 refreshView.getCurrentMode() 区分下拉(PULL_FROM_START)和上拉(PULL_FROM_END)
         */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        /** 列表滚动停止时最后一项可见 */
        void onLastItemVisible();
    }

    /**
     * Set once in the constructor by createRefreshableView; subclasses read it directly.
     */
    protected T mRefreshableView;

    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * Height of each loading layout in pixels. It also sets the distance at which a pull switches
     * to RELEASE_TO_REFRESH and the offset kept while refreshing.
     */
    private final int mLoadingLayoutSize;
    private final int mTouchSlop;
    /**
     * One object whose setters apply each label, drawable and typeface to both loading layouts at
     * once.
     */
    private final ILoadingLayout mLoadingLayoutProxy;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The direction of the current or latest pull. The code only ever gives it PULL_FROM_START,
     * PULL_FROM_END or DISABLED, never BOTH, so currentLoadingLayout and setState can rely on it
     * to pick one layout.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;

    private boolean mIsBeingDragged;
    /**
     * Y of the finger at touch-down. The pull distance is always measured from here, while
     * mLastMotionX/Y track the latest position for the slop test.
     */
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * The running snap animation, or null. It is cancelled whenever a new scroll begins, so two
     * scrolls never fight over scrollY.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Movement below this many pixels is not treated as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingLayoutSize = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

        // Called from this constructor, so the subclass's own fields are not yet assigned when it
        // runs.
        mRefreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutSize));
        // Height 0 with weight 1 makes the wrapper take all the space between the two fixed-height
        // loading layouts.
        addView(wrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutSize));
        // 头尾两个加载布局放在可见区域之外
        setPadding(0, -mLoadingLayoutSize, 0, -mLoadingLayoutSize);

        mLoadingLayoutProxy = new LoadingLayoutProxy();
    }

    /** 创建中间可刷新的 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 是否已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 是否已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            // With BOTH the direction is unknown until a drag starts; checkStartDrag sets it then,
            // and until that happens the header is assumed.
            mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    /** 本次(或最近一次)拉动的方向 */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    /** 同时作用于头部和尾部加载布局 */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** 刷新结束，收回加载布局; 不在刷新时什么也不做 */
    public final void onRefreshComplete() {
        // Called when not refreshing, this does nothing, so a late or repeated completion cannot
        // snap back a pull that is in progress.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    private boolean isReadyForPull() {
        // Each edge is tested only when the mode allows pulling from that edge.
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, nothing is intercepted, so the child view scrolls as
        // usual.
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                // A new gesture starts from a clean state; both the slop origin and the pull
                // origin are this point.
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, and the following events go
        // to onTouchEvent.
        return mIsBeingDragged;
    }

    /** 竖直移动超过触摸阈值且在可拉的一端时开始拉动 */
    private void checkStartDrag(MotionEvent event) {
        float y = event.getY();
        float diff = y - mLastMotionY;
        float oppositeDiff = event.getX() - mLastMotionX;
        // The move must pass the touch slop and be more vertical than horizontal. Example: slop
        // 16, dy 20, dx 25 is ignored as a sideways swipe.
        if (Math.abs(diff) <= mTouchSlop || Math.abs(diff) <= Math.abs(oppositeDiff)) {
            return;
        }
        // Dragging down at the top pulls the header, and dragging up at the bottom pulls the
        // footer. A drag away from the edge, or toward an edge the mode does not allow, starts no
        // pull.
        if (diff > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (diff < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
        // mInitialMotionY keeps the touch-down position, so the travel spent crossing the slop
        // already counts toward the pull distance.
        if (mIsBeingDragged) {
            mLastMotionY = y;
            mLastMotionX = event.getX();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN reaches here when no child took it. The gesture is claimed only at a
                // pullable edge, so that the MOVE events that follow come back to this view.
                if (isReadyForPull()) {
                    mLastMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    // Tracks the finger on every move; pullEvent turns the offset from
                    // mInitialMotionY into a scroll.
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // With no listener, nobody would ever call onRefreshComplete, so the view
                    // resets instead of staying in REFRESHING.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** 按手指位置拉出加载布局并更新状态 */
    private void pullEvent() {
        // Finger travel halved by FRICTION. Example: down at y 100, now at y 300 gives (100 - 300)
        // / 2 = -100, which shows 100 px of header.
        float distance = (mInitialMotionY - mLastMotionY) / FRICTION;
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            // The header side is clamped to [-height, 0]: a finger moved back above its start
            // point gives a positive value and scrolls to 0. The footer side below mirrors this to
            // [0, height].
            scroll = Math.round(Math.max(Math.min(distance, 0), -getHeight()));
        } else {
            scroll = Math.round(Math.min(Math.max(distance, 0), getHeight()));
        }
        // Cancels a snap animation that is still running, so it does not override the finger
        // position.
        stopScrollAnimation();
        scrollTo(0, scroll);
        if (scroll != 0) {
            // Example with a layout size of 60: scroll -45 gives PULL_TO_REFRESH, while -60 or -70
            // gives RELEASE_TO_REFRESH. Scroll 0 leaves the state as it is.
            if (Math.abs(scroll) < mLoadingLayoutSize) {
                // The guard applies the label only when the state changes, not on every move.
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LoadingLayout currentLoadingLayout() {
        // Any direction other than PULL_FROM_END uses the header.
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                // Both layouts are reset, whichever one was in use, so neither keeps a refreshing
                // label or spinner.
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLoadingLayout().refreshing();
                // Parks the active layout fully in view: -size shows the header, +size shows the
                // footer.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingLayoutSize : -mLoadingLayoutSize);
                if (mOnRefreshListener != null) {
                    // Called synchronously after the scroll animation has started. If the listener
                    // calls onRefreshComplete at once, the state returns to RESET and the
                    // animation is replaced by one back to 0.
                    mOnRefreshListener.onRefresh(this);
                }
                break;
            default:
                break;
        }
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int scrollY) {
        stopScrollAnimation();
        // If the view is already at the target, no animation is made, and mScrollAnimator stays
        // null after the stop above.
        if (getScrollY() == scrollY) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame sets scrollY directly, the same way pullEvent does during a
                // drag.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /** 把设置转给头部和尾部两个加载布局 */
    private class LoadingLayoutProxy implements ILoadingLayout {

        /**
         * Each setter here calls the same setter on the header and then on the footer, so both
         * edges always show the same settings.
         */
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderLayout.setLastUpdatedLabel(label);
            mFooterLayout.setLastUpdatedLabel(label);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mHeaderLayout.setLoadingDrawable(drawable);
            mFooterLayout.setLoadingDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mHeaderLayout.setPullLabel(pullLabel);
            mFooterLayout.setPullLabel(pullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
            mFooterLayout.setReleaseLabel(releaseLabel);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mHeaderLayout.setTextTypeface(tf);
            mFooterLayout.setTextTypeface(tf);
        }
    }
}
