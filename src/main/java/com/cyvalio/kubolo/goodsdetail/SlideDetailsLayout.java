/*
 * Stacks two full-size children vertically, the second laid out one height below the first, and
 * moves both by giving them the same translationY from mSlideOffset. Interception starts a drag
 * when a vertical move passes the touch slop toward the other page and the visible page cannot
 * scroll that way. onTouchEvent then follows the finger and clamps the offset, and on release
 * finishDrag chooses a target. animateTo jumps or animates there, and changeStatus updates mStatus
 * and notifies the listener only on a real change.
 */
package com.cyvalio.kubolo.goodsdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的容器: 第一个子View是上页(商品信息)，第二个是下页(图文详情)。
 * 上页滚到底后继续上拉打开下页；下页在顶部时下拉回到上页。
 * 松手时拖动超过高度的 1/5 就切换，否则弹回。
 */
public class SlideDetailsLayout extends ViewGroup {

    /** 当前显示的是上页(CLOSE)还是下页(OPEN) */
    public enum Status {
        CLOSE, OPEN
    }

    /**
     * Called once per actual CLOSE/OPEN change, after a jump or at the end of an animation that
     * was not canceled.
     */
    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Fraction of the height a release must have moved to switch pages; at 1000 pixels that is
     * 200.
     */
    private static final float DEFAULT_PERCENT = 0.2f;
    private static final long DEFAULT_DURATION = 300;

    /**
     * Minimum movement in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private View mFrontView;
    private View mBehindView;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mOnSlideDetailsListener;

    /** 两页整体的上移距离: 关闭时 0，打开时 -高度 */
    private float mSlideOffset;
    /**
     * Gesture start point; after startDrag the Y is rebased so that event Y minus it gives the
     * offset from the current page's rest position.
     */
    private float mInitMotionX;
    private float mInitMotionY;
    /**
     * True from startDrag until release; while set, onInterceptTouchEvent returns true so the
     * children stop getting the gesture.
     */
    private boolean mDragging;
    /**
     * The running animation or null; onLayout and startDrag check it before touching the offset.
     */
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * 打开下页
     */
    public void smoothOpen(boolean smooth) {
        // With smooth false the offset and status change at once and the listener fires
        // synchronously.
        if (mStatus != Status.OPEN) {
            animateTo(-getMeasuredHeight(), Status.OPEN, smooth);
        }
    }

    /**
     * 回到上页
     */
    public void smoothClose(boolean smooth) {
        if (mStatus != Status.CLOSE) {
            animateTo(0, Status.CLOSE, smooth);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are required because onLayout and the drag code use the first and
        // second child directly.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("SlideDetailsLayout must contain exactly two children");
        }
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Both children get this layout's full size, so the second page is exactly one screen
        // tall.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mFrontView.layout(0, 0, width, height);
        // The second page sits just below the visible area; at offset -height the shared
        // translation brings it into view and moves the first page above.
        mBehindView.layout(0, height, width, height * 2);
        // When OPEN and idle, the offset is reset to the new -height, so a height change keeps the
        // second page fully shown.
        if (mStatus == Status.OPEN && mAnimator == null && !mDragging) {
            mSlideOffset = -height;
        }
        applyOffset();
    }

    private void applyOffset() {
        mFrontView.setTranslationY(mSlideOffset);
        mBehindView.setTranslationY(mSlideOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mInitMotionX;
                float dy = ev.getY() - mInitMotionY;
                // Only a mostly vertical move beyond the slop counts; dx 3 and dy -20 with slop 8
                // qualifies.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // An upward finger (dy < 0) opens only if the first page cannot scroll further
                    // down. A downward finger closes only if the second page cannot scroll further
                    // up.
                    if (mStatus == Status.CLOSE && dy < 0 && !canChildScrollVertically(mFrontView, 1)) {
                        startDrag(ev);
                    } else if (mStatus == Status.OPEN && dy > 0 && !canChildScrollVertically(mBehindView, -1)) {
                        startDrag(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Returning true takes over the rest of the gesture, and the framework sends ACTION_CANCEL
        // to the child that had it.
        return mDragging;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float base = mStatus == Status.CLOSE ? 0 : -getMeasuredHeight();
        // Rebases the start so ev Y minus mInitMotionY equals the current offset minus base,
        // letting a drag that interrupts an animation continue from where the pages are. For
        // example, offset -300 from CLOSE at Y 500 gives 800, so dy is -300.
        mInitMotionY = ev.getY() - (mSlideOffset - base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        int height = getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                // Returning true on down keeps the rest of the gesture here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitMotionY;
                if (!mDragging) {
                    float dx = ev.getX() - mInitMotionX;
                    // Same start test as interception, but without the child scroll checks, for
                    // gestures that reached this view directly.
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                            && ((mStatus == Status.CLOSE && dy < 0) || (mStatus == Status.OPEN && dy > 0))) {
                        startDrag(ev);
                        // Recomputed because startDrag moved mInitMotionY.
                        dy = ev.getY() - mInitMotionY;
                    } else {
                        return true;
                    }
                }
                float base = mStatus == Status.CLOSE ? 0 : -height;
                // Clamps to [-height, 0]; base 0 and dy -1200 at height 1000 gives -1000.
                mSlideOffset = Math.max(-height, Math.min(0, base + dy));
                applyOffset();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    finishDrag(height);
                }
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(int height) {
        float threshold = height * DEFAULT_PERCENT;
        if (mStatus == Status.CLOSE) {
            // From CLOSE, more than the threshold upward opens; offset -250 at height 1000 exceeds
            // 200.
            if (-mSlideOffset > threshold) {
                animateTo(-height, Status.OPEN, true);
            } else {
                animateTo(0, Status.CLOSE, true);
            }
        } else {
            // mSlideOffset + height is how far the pages moved down from the OPEN rest; -850 +
            // 1000 = 150 stays OPEN.
            if (mSlideOffset + height > threshold) {
                animateTo(0, Status.CLOSE, true);
            } else {
                animateTo(-height, Status.OPEN, true);
            }
        }
    }

    private void animateTo(final float target, final Status status, boolean smooth) {
        // Cancels the previous animation so only one drives the offset; its end callback sees
        // mCanceled and skips its own target.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Jumps without an animator when not smooth or already at the target, still calling
        // changeStatus so the status matches.
        if (!smooth || mSlideOffset == target) {
            mSlideOffset = target;
            applyOffset();
            changeStatus(status);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mSlideOffset, target);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSlideOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this per-animator flag
            // stops a canceled run from snapping to its target and changing status.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field only if it still refers to this animator, since a newer one may
                // have replaced it.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCanceled) {
                    mSlideOffset = target;
                    applyOffset();
                    changeStatus(status);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void changeStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mOnSlideDetailsListener != null) {
                mOnSlideDetailsListener.onStatucChanged(status);
            }
        }
    }

    /**
     * view 或其内部的子View能否继续朝 direction 方向滚动(1 向下看更多内容，-1 向上)
     */
    private boolean canChildScrollVertically(View view, int direction) {
        // An invisible view counts as unable to scroll.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Recursion into descendants means a nested scrolling view, such as the web page, still
        // blocks the drag while it has room.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canChildScrollVertically(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
