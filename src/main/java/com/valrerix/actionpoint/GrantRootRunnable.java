/*
 * Thread body started by GrantRootClickListener. It requests root with the context that the
 * listener's activity exposes through its own activity field.
 */
package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.RootUtils;

final class GrantRootRunnable implements Runnable {
    final GrantRootClickListener task;

    GrantRootRunnable(GrantRootClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Reaches the activity through the listener that started this thread.
        RootUtils.requestRoot(this.task.activity.activity);
    }
}
