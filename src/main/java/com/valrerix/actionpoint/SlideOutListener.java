package com.valrerix.actionpoint;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final ShortcutLayoutListener listener;

    SlideOutListener(ShortcutLayoutListener paramShortcutLayoutListener) {
        this.listener = paramShortcutLayoutListener;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        // Cleaning starts only after the 1600 ms slide has ended, so it never overlaps it.
        ClearShortcutActivity.startClearThread(listener.activity);
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
