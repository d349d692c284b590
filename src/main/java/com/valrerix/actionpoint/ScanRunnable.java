package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.NetworkUtils;

final class ScanRunnable implements Runnable {
    final ScanClickListener task;

    ScanRunnable(ScanClickListener paramScanClickListener) {
        this.task = paramScanClickListener;
    }

    @Override
    public final void run() {
        // Reaches the activity through the listener that started this thread.
        NetworkUtils.requestRoot(this.task.activity.activity);
    }
}
