/*
 * On a click, starts GrantRootRunnable on a fresh thread and closes the grant dialog. The runnable
 * asks RootUtils for root through the activity this listener holds.
 */
package com.valrerix.actionpoint;

import android.view.View;

import com.valrerix.actionpoint.custom.GrantRootDialog;

final class GrantRootClickListener implements View.OnClickListener {
    /**
     * GrantRootRunnable reads this field to reach the activity's context.
     */
    final AppUninstallActivity activity;
    private final GrantRootDialog dialog;

    GrantRootClickListener(AppUninstallActivity activity,
                      GrantRootDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The root request runs on a new thread so the click returns at once. The dialog is
        // dismissed without waiting for it.
        new Thread(new GrantRootRunnable(this)).start();
        this.dialog.dismiss();
    }
}
