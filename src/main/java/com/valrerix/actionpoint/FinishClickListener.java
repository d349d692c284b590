/*
 * Click listener that finishes its AppUninstallActivity on any click, closing the uninstall
 * screen.
 */
package com.valrerix.actionpoint;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AppUninstallActivity activity;

    FinishClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
