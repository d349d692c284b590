/*
 * Requests root through RootUtils for the context held by an AppUninstallActivity.
 * RootUtils.requestRoot stores the result only when the device has su.
 */
package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.RootUtils;

final class RootRequestTask implements Runnable {
    final AppUninstallActivity activity;

    RootRequestTask(AppUninstallActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for root access on the activity's context. It holds no other state.
     */
    @Override
    public final void run() {
        RootUtils.requestRoot(this.activity.activity);
    }
}
