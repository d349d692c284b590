package com.valrerix.actionpoint;

import android.view.View;
import android.widget.AdapterView;

import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.task.AppListTask;

final class InstalledItemClickListener implements AdapterView.OnItemClickListener {
    final AppUninstallActivity activity;

    InstalledItemClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Clicks are ignored unless a stop of AppListTask was requested. The position indexes
        // uninstalledItems, so that list must match the clicked adapter.
        if (AppListTask.isStopRequested()) {
            PackageHelper.startUninstallTask((AppInfo) this.activity.uninstalledItems.get(position),
                    this.activity.activity, this.activity.handler);
        }
    }
}
