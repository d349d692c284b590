/*
 * When the result dialog is cancelled, it removes any pending code 0 from doneHandler so the
 * delayed close cannot fire later, then finishes the activity.
 */
package com.valrerix.actionpoint;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ClearProgressHandler handler;

    ProgressCancelListener(ClearProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.handler.activity.doneHandler.removeMessages(0);
        this.handler.activity.finish();
        this.handler.activity.overridePendingTransition(-1, -1);
    }
}
