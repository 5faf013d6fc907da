// Stand-in for razerdp.basepopup.BasePopupWindow (razerdp BasePopup, the 2016 1.x API), which no
// registry serves. Only the members the app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 全屏弹窗的基类: 子类给出弹窗的 View, 这里把它放进一个 PopupWindow 显示.
 * 构造时先取 getPopupView(), 再取动画 View 和点击关闭的 View.
 */
public abstract class BasePopupWindow {

    protected Activity mContext;
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private View mAnimaView;
    private View mDismissView;
    private Animation mShowAnimation;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupWindow = new PopupWindow(mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mAnimaView = getAnimaView();
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mShowAnimation = getShowAnimation();
    }

    protected abstract Animation getShowAnimation();

    protected abstract View getClickToDismissView();

    public abstract View getPopupView();

    public abstract View getAnimaView();

    /**
     * 在 Activity 的内容区中央显示.
     */
    public void showPopupWindow() {
        View anchor = mContext.findViewById(android.R.id.content);
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mShowAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
