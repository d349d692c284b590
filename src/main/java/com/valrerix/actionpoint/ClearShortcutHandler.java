/*
 * Closes the clear screen on code 0: rootView fades from opaque to transparent over 500 ms and
 * stays transparent through fillAfter. FadeOutListener then dismisses the dialog and finishes the
 * activity.
 */
package com.valrerix.actionpoint;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

final class ClearShortcutHandler extends Handler {
    final ClearShortcutActivity activity;

    ClearShortcutHandler(ClearShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 0 gets past this check; every other code returns early.
        if (msg.what != 0) {
            return;
        }
        // With no dialog yet there is nothing to close, so the message is dropped.
        if (this.activity.loadingDialog == null) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(500L);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new FadeOutListener(this));
        // With rootView null no animation starts, so the activity is not finished here.
        if (this.activity.rootView != null) {
            this.activity.rootView.startAnimation(fadeOut);
        }
    }
}
