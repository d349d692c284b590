package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.AccessCheckListener;
import com.valrerix.actionpoint.install.PermissionChecker;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;

/**
 * Whether the update check completes or is cancelled, once PermissionChecker reports granted the
 * overlay is restored and the main screen closes.
 */
final class MyMainCallback implements AccessCheckListener {
    
    final MyMainActivity activity;
    
    MyMainCallback(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChecked() {
        if (PermissionChecker.isActionPointEnabled(activity)) {
            ActionPointWindow.sendStateMessage(activity.handler);
            PanelControl.sendShowMessage(activity.handler);
            CollectControl.sendHideMessage(activity.handler);
            activity.finish();
        }
    }
    
    @Override
    public final void onCancelled() {
        if (PermissionChecker.isActionPointEnabled(activity)) {
            ActionPointWindow.sendStateMessage(activity.handler);
            PanelControl.sendShowMessage(activity.handler);
            CollectControl.sendHideMessage(activity.handler);
            activity.finish();
        }
    }
}
