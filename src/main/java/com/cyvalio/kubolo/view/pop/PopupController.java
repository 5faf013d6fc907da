/*
 * Declares two boolean-returning dismissal hooks: onBeforeDismiss and callDismissAtOnce.
 */
package com.cyvalio.kubolo.view.pop;

public interface PopupController {
    boolean onBeforeDismiss();
    boolean callDismissAtOnce();
}
