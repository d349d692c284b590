package com.valrerix.actionpoint;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Starts the launch animations once layout has given the views real positions.
 */
final class ShortcutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClearShortcutActivity activity;

    ShortcutLayoutListener(ClearShortcutActivity paramClearShortcutActivity) {
        this.activity = paramClearShortcutActivity;
    }

    @Override
    public final void onGlobalLayout() {
        ClearShortcutActivity.prepareAnimation(this.activity);
        // Removed at once so the animations start on the first layout pass only.
        this.activity.rocketLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Moves the layout above the top edge. For example, top 600 and height 300 give a shift of
        // -600 - 300 - 200 = -1100 px.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -this.activity.rocketLayout.getTop() - this.activity.rocketLayout.getHeight() - 200);
        localTranslateAnimation.setDuration(1600L);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        localTranslateAnimation.setAnimationListener(new SlideOutListener(this));
        this.activity.rocketLayout.startAnimation(localTranslateAnimation);
        // The smoke fades in over 100 ms after a 400 ms delay. FadeInChainListener then starts the
        // 800 ms fade-out.
        AlphaAnimation localAlphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation1.setDuration(100L);
        localAlphaAnimation1.setStartOffset(400L);
        localAlphaAnimation1.setInterpolator(new AccelerateInterpolator());
        localAlphaAnimation1.setFillAfter(true);
        AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation2.setDuration(800L);
        localAlphaAnimation2.setInterpolator(new AccelerateInterpolator());
        localAlphaAnimation2.setFillAfter(true);
        this.activity.smokeView.setVisibility(View.VISIBLE);
        this.activity.smokeView.startAnimation(localAlphaAnimation1);
        localAlphaAnimation1.setAnimationListener(new FadeInChainListener(this, localAlphaAnimation2));
        // The fire image work runs on its own thread alongside the slide.
        new Thread(new FireAnimationTask(this)).start();
    }
}
