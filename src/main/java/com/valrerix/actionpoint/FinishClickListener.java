package com.valrerix.actionpoint;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AppUninstallActivity activity;

    FinishClickListener(AppUninstallActivity paramAppUninstallActivity) {
        this.activity = paramAppUninstallActivity;
    }

    /**
     * Closes the activity, and the clicked view is not used.
     */
    @Override
    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
