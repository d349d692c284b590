package com.valrerix.actionpoint.adapater;

import android.content.Intent;
import android.view.View;

import com.valrerix.actionpoint.ApkManagerActivity;
import com.valrerix.actionpoint.AppUninstallActivity;
import com.valrerix.actionpoint.ClearShortcutActivity;
import com.valrerix.actionpoint.LockScreenActivity;
import com.valrerix.actionpoint.base.Bootstrap;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.install.ScreenshotTask;
import com.valrerix.actionpoint.install.DeviceUtils;
import com.valrerix.actionpoint.model.ActionPosition;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;
import com.valrerix.actionpoint.session.FloatingWindowManager;

/**
 * Click handler for one panel grid cell. It dispatches on the item's actionId, codes 76 to 83;
 * any other value does nothing.
 */
final class MenuClickListener implements View.OnClickListener {
    final PanelGridAdapter adapter;
    private final ActionPosition item;

    MenuClickListener(PanelGridAdapter adapter, ActionPosition item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
	public final void onClick(View view) {
        // Branches that open another screen (76, 77, 83) end with Bootstrap.init(). Branches that
        // keep the overlay (78, 81, 82, 80) post the panel hide message to the floating window
        // handler instead.
        int actionId = item.getActionId();
        if (76 == actionId) {
            // go to the home screen
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(homeIntent);
            Bootstrap.init();
        } else if (77 == actionId) {
            ClearShortcutActivity.start(adapter.context);
            Bootstrap.init();
        } else if (78 == actionId) {
            SettingFragment.resumed = true;
            new ScreenshotTask(adapter.context, FloatingWindowManager.getInstance().getWindowManager()).execute();
            PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
        } else if (79 == actionId) {
            // The reset is armed only when the point is enabled, but the toggle below runs either way.
            if (AppSettings.isActionPointEnabled(adapter.context)) {
            	adapter.flashBlinking = true;
            }
            DeviceUtils.toggleFlash(adapter.context);
            // Rebinds the grid so the cell can show the toggled state.
            adapter.notifyDataSetChanged();
        } else if (80 == actionId) {
    		PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
    		// The panel hide message is posted before the collect show message, so the handler
    		// receives them in that order.
    		CollectControl.sendShowMessage(FloatingWindowManager.getInstance().getHandler());
        } else if (81 == actionId) {
			ApkManagerActivity.start(adapter.context);
			PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
		} else if (82 == actionId) {
            AppUninstallActivity.start(adapter.context);
            PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
        } else if (83 == actionId) {
			LockScreenActivity.start(adapter.context);
			Bootstrap.init();
		}
    }
}
