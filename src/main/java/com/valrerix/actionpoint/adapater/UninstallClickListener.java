/*
 * Handles the action button of an uninstall row. The item goes to the activity's system-app or
 * user-app async uninstall, depending on removable. The button's current text picks the path: the
 * tv_reback text runs the uninstall only above API 14 and shows a short toast otherwise. Any other
 * text uninstalls unconditionally.
 */
package com.valrerix.actionpoint.adapater;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.AppInfo;

final class UninstallClickListener implements View.OnClickListener {
    final AppUninstallAdapter adapter;
    private final AppUninstallViewHolder holder;
    private final AppInfo item;
    /**
     * True routes to uninstallSystemAppAsync, false to uninstallUserAppAsync.
     */
    private final boolean removable;

    UninstallClickListener(AppUninstallAdapter adapter, AppUninstallViewHolder holder, boolean removable, AppInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.removable = removable;
        this.item = item;
    }

    @Override
	public final void onClick(View v) {
        String str = adapter.activity.getResources().getString(
                R.string.tv_reback);
        // The label is read from resources at click time, so the comparison uses the same
        // localized text that was put on the button.
        if (str.equals(holder.button.getText().toString())) {
            // restoring is refused on API level 14 and below
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (removable) {
                    adapter.activity.uninstallSystemAppAsync(item);
                } else {
                    adapter.activity.uninstallUserAppAsync(item);
                }
            } else {
                Toast.makeText(adapter.activity, "您没有权限", Toast.LENGTH_SHORT)
                .show();
            }
        } else {
            if (removable) {
                adapter.activity.uninstallSystemAppAsync(item);
            } else {
                adapter.activity.uninstallUserAppAsync(item);
            }
        }
    }
}
