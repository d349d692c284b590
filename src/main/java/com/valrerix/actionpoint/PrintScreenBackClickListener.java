/*
 * Closes the screenshot viewer on a back click and sends a state message to the floating overlay's
 * handler.
 */
package com.valrerix.actionpoint;

import android.view.View;

import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;

final class PrintScreenBackClickListener implements View.OnClickListener {
    
    final PrintScreenActivity activity;
    
    PrintScreenBackClickListener(PrintScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // PrintScreenActivity.onDestroy also sends this message once the finish completes.
        ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
    }
}
