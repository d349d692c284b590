/*
 * Refreshes one of the apk manager screen's two list adapters when a message arrives, and the
 * message code picks which one.
 */
package com.valrerix.actionpoint;

import android.os.Handler;
import android.os.Message;

final class ApkManagerHandler extends Handler {
    
    final ApkManagerActivity activity;
    
    ApkManagerHandler(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 97 selects the installed list and 98 the pre-install list; any other code does nothing.
        switch (msg.what) {
            case 97: {
                activity.installedAdapter.notifyDataSetChanged();
                break;
            }
            case 98: {
                activity.preInstallAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
