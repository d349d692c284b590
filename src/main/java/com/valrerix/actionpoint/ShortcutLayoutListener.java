/*
 * Launches the clear animation once the rocket layout has been measured. The rocket slides up out
 * of view over 1600 ms, smoke fades in at 400 ms and out again through FadeInChainListener, and a
 * FireAnimationTask thread runs alongside. When the slide ends, SlideOutListener starts the
 * clearing step.
 */
package com.valrerix.actionpoint;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

final class ShortcutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClearShortcutActivity activity;

    ShortcutLayoutListener(ClearShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        ClearShortcutActivity.prepareAnimation(this.activity);
        // Removing the listener makes this run only once, because global layout fires again on
        // every later pass.
        this.activity.rocketLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Offsets are read after layout: a top of 800 and a height of 300 move the rocket up 1300
        // px, leaving its bottom edge 200 px above the parent's top.
        TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -this.activity.rocketLayout.getTop() - this.activity.rocketLayout.getHeight() - 200);
        slideUp.setDuration(1600L);
        slideUp.setFillAfter(true);
        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.setAnimationListener(new SlideOutListener(this));
        this.activity.rocketLayout.startAnimation(slideUp);
        AlphaAnimation smokeIn = new AlphaAnimation(0.0F, 1.0F);
        smokeIn.setDuration(100L);
        smokeIn.setStartOffset(400L);
        smokeIn.setInterpolator(new AccelerateInterpolator());
        smokeIn.setFillAfter(true);
        AlphaAnimation smokeOut = new AlphaAnimation(1.0F, 0.0F);
        smokeOut.setDuration(800L);
        smokeOut.setInterpolator(new AccelerateInterpolator());
        smokeOut.setFillAfter(true);
        this.activity.smokeView.setVisibility(View.VISIBLE);
        this.activity.smokeView.startAnimation(smokeIn);
        smokeIn.setAnimationListener(new FadeInChainListener(this, smokeOut));
        new Thread(new FireAnimationTask(this)).start();
    }
}
