/*
 * Queues a FireIconRunnable built around this task on the UI thread of the listener's activity, so
 * the fire image changes there whichever thread calls run.
 */
package com.valrerix.actionpoint;

/**
 * Runs beside the rocket's slide and hands the fire image change to the UI thread.
 */
final class FireAnimationTask implements Runnable {
    final ShortcutLayoutListener listener;

    FireAnimationTask(ShortcutLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.runOnUiThread(new FireIconRunnable(this));
    }
}
