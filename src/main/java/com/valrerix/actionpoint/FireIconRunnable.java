/*
 * Sets the fire image to fire_big. Because it changes a view, it has to run on the main thread.
 */
package com.valrerix.actionpoint;

import com.assistive.touch.R;

final class FireIconRunnable implements Runnable {
    final FireAnimationTask task;

    FireIconRunnable(FireAnimationTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.activity.fireView.setImageResource(R.drawable.fire_big);
    }
}
