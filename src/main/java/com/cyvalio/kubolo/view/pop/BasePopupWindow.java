/*
 * Shows a subclass's content view in a PopupWindow, full screen unless a size is given, centred
 * over the host Activity's content area. The constructor builds everything in a fixed order: it
 * asks the subclass for the content view, wraps it in the window, and only then asks for the
 * animated part, the tap-to-close part and the enter animation, so those hooks can look up
 * children of the content view. showPopupWindow shows the window and replays the enter animation.
 * dismiss passes through onBeforeDismiss before callDismissAtOnce closes the window, and every
 * closing of the window ends in onDismiss.
 */
package com.cyvalio.kubolo.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 弹窗基类: 子类用 onCreatePopupView 给出弹窗内容，initAnimaView 给出做进场动画的部分，
 * getClickToDismissView 给出点击即关闭的部分(一般是半透明背景)。
 * 内容在构造时创建，之后 showPopupWindow 显示在 Activity 内容区上。
 */
public abstract class BasePopupWindow implements BasePopup, PopupController, PopupWindow.OnDismissListener {

    private final Activity mContext;
    private final PopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;
    private Animation mShowAnimation;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        // Runs inside the base constructor, so it runs before the subclass's field initialisers
        // and constructor body; it must not rely on subclass fields set there.
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        // A fully transparent background; together with focusable and outside-touchable, this lets
        // a tap outside the content or the back key close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every way the window closes reports here: dismiss, an outside tap or the back key.
        mPopupWindow.setOnDismissListener(this);
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through dismiss rather than closing directly, so an onBeforeDismiss
                    // override can veto the tap.
                    dismiss();
                }
            });
        }
        mShowAnimation = initShowAnimation();
    }

    /**
     * 进场动画，作用在 initAnimaView 给出的 View 上；返回 null 表示没有动画
     */
    protected abstract Animation initShowAnimation();

    /**
     * 点击即关闭弹窗的 View；返回 null 表示没有
     */
    public abstract View getClickToDismissView();

    public Context getContext() {
        return mContext;
    }

    /**
     * 竖直方向平移的动画
     */
    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        // Y offsets are absolute pixels relative to the view's own position, so start = view
        // height and end = 0 slides the view up from below. Fill-after keeps it drawn at the end
        // offset once the animation stops.
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    public void showPopupWindow() {
        View anchor = mContext.findViewById(android.R.id.content);
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mShowAnimation != null && mAnimaView != null) {
            // Clears any animation left from an earlier show, so each show starts the animation
            // from its first frame.
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    public void dismiss() {
        if (onBeforeDismiss()) {
            callDismissAtOnce();
        }
    }

    /**
     * 关闭前调用，返回 false 可阻止关闭
     */
    @Override
    public boolean onBeforeDismiss() {
        return true;
    }

    /**
     * 立即关闭
     */
    @Override
    public boolean callDismissAtOnce() {
        // When the window is not showing it is left untouched and the result is false, so a second
        // call is a no-op.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 弹窗已关闭(包括点击外部和返回键)
     */
    @Override
    public void onDismiss() {
    }
}
