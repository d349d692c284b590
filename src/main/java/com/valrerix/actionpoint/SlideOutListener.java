/*
 * Starts the clearing work through ClearShortcutActivity.startClearThread when the rocket's
 * slide-up animation ends, so cleaning begins only after the launch animation completes.
 */
package com.valrerix.actionpoint;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final ShortcutLayoutListener listener;

    SlideOutListener(ShortcutLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ClearShortcutActivity.startClearThread(listener.activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
