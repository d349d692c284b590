package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.NetworkUtils;

final class UninstallRefreshTask implements Runnable {
    final AppUninstallActivity activity;

    UninstallRefreshTask(AppUninstallActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for root access on the activity's context. It holds no other state.
     */
    @Override
    public final void run() {
        NetworkUtils.requestRoot(this.activity.activity);
    }
}
