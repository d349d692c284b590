/*
 * Check-change listener for the uninstall screen whose callback is empty, so every change of the
 * button's checked state is accepted with no further effect.
 */
package com.valrerix.actionpoint;

import android.widget.CompoundButton;

final class NoopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppUninstallActivity activity;

    NoopCheckedListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
    }
}
