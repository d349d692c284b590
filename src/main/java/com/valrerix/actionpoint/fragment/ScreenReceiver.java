/*
 * Handles the screen broadcasts that SettingFragment registers. When the screen turns on and the
 * power-boot setting is enabled, it starts WindowManagerService through the fragment's host
 * activity.
 */
package com.valrerix.actionpoint.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.service.WindowManagerService;

final class ScreenReceiver extends BroadcastReceiver {
    final SettingFragment fragment;
    private String action = null;

    ScreenReceiver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The other registered actions, screen-off and user-present, fail the first check and do
        // nothing.
        this.action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(this.action))
            if (AppSettings.isPowerBootEnabled(context))
                this.fragment.getActivity().startService(
                        new Intent(context, WindowManagerService.class));
    }
}
