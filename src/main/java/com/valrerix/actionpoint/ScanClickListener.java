package com.valrerix.actionpoint;

import android.view.View;

import com.valrerix.actionpoint.custom.GrantRootDialog;

final class ScanClickListener implements View.OnClickListener {
    final AppUninstallActivity activity;
    private final GrantRootDialog dialog;

    ScanClickListener(AppUninstallActivity activity,
                      GrantRootDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The root request runs on a new thread so the click returns at once. The dialog is
        // dismissed without waiting for it.
        new Thread(new ScanRunnable(this)).start();
        this.dialog.dismiss();
    }
}
