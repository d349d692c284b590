package com.valrerix.actionpoint;

import com.valrerix.actionpoint.install.HomeKeyListener;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;

/**
 * Whether the user leaves with the Home key or the recent-apps key, once the point is enabled the
 * overlay is restored and the main screen closes.
 */
final class MyMainCallback implements HomeKeyListener {
    
    final MyMainActivity activity;
    
    MyMainCallback(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHomePressed() {
        if (AppSettings.isActionPointEnabled(activity)) {
            ActionPointWindow.sendStateMessage(activity.handler);
            PanelControl.sendHideMessage(activity.handler);
            CollectControl.sendHideMessage(activity.handler);
            activity.finish();
        }
    }
    
    @Override
    public final void onRecentAppsPressed() {
        if (AppSettings.isActionPointEnabled(activity)) {
            ActionPointWindow.sendStateMessage(activity.handler);
            PanelControl.sendHideMessage(activity.handler);
            CollectControl.sendHideMessage(activity.handler);
            activity.finish();
        }
    }
}
