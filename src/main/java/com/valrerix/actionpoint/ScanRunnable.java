package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.NetworkUtils;

final class ScanRunnable implements Runnable {
    final ScanClickListener task;

    ScanRunnable(ScanClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Reaches the activity through the listener that started this thread.
        NetworkUtils.requestRoot(this.task.activity.activity);
    }
}
