/*
 * Chains the smoke animations: when the fade-in on smokeView ends, it starts the fade-out
 * animation passed in, so the smoke appears and then dissolves in sequence. The repeat and start
 * callbacks are empty.
 */
package com.valrerix.actionpoint;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInChainListener implements Animation.AnimationListener {
    final ShortcutLayoutListener listener;
    private final AlphaAnimation fadeAnimation;

    FadeInChainListener(ShortcutLayoutListener listener,
                        AlphaAnimation fadeAnimation) {
        this.listener = listener;
        this.fadeAnimation = fadeAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.listener.activity.smokeView.startAnimation(this.fadeAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
