/*
 * Contract for a popup: supply its content view and the view to animate.
 */
package com.cyvalio.kubolo.view.pop;

import android.view.View;

public interface BasePopup {
    View onCreatePopupView();
    /**
     * 获取实现动画的View
     */
    View initAnimaView();
}
