/*
 * Ends the clear screen when the closing fade finishes: it dismisses loadingDialog, finishes the
 * activity and then overrides the exit transition.
 */
package com.valrerix.actionpoint;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
    final ClearShortcutHandler handler;

    FadeOutListener(ClearShortcutHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (handler.activity.rootView == null) {
            return;
        }
        this.handler.activity.loadingDialog.dismiss();
        this.handler.activity.finish();
        // overridePendingTransition has to come right after finish() to apply to this exit.
        this.handler.activity.overridePendingTransition(-1, -1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
