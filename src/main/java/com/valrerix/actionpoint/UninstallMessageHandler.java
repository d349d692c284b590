/*
 * Turns message codes into UI changes on the uninstall screen. Depending on the code, it refreshes
 * the uninstalled or system list, shows or closes ProgressPopup, opens an app's details page or
 * shows a failure toast, and success codes also drop the app from its list. Codes it does not know
 * are ignored.
 */
package com.valrerix.actionpoint;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.install.ProgressPopup;

final class UninstallMessageHandler extends Handler {
    final AppUninstallActivity activity;

    UninstallMessageHandler(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Every case that reads msg.obj casts it to AppInfo, so the sender must attach one;
            // any other type throws ClassCastException.
            case 256:
                // Code 256 expects an AppInfo in msg.obj, and its package name is what
                // openAppDetails receives.
                PackageHelper.openAppDetails(this.activity, ((AppInfo) msg.obj).getPackageName());
                break;
            // Codes 89 and 90 only redraw the uninstalled and system lists, and 91 shows the
            // progress popup over contentLayout.
            case 89:
                this.activity.uninstallAdapter.notifyDataSetChanged();
                break;
            case 90:
                this.activity.systemAdapter.notifyDataSetChanged();
                break;
            case 91:
                ProgressPopup.show(this.activity.activity, this.activity.contentLayout);
                break;
            // Success codes 92 and 94 close the progress popup first, then drop the app from its
            // list and refresh it. Codes 93 and 95 close it and show a toast.
            case 92:
                ProgressPopup.dismiss();
                AppInfo uninstallInfo = (AppInfo) msg.obj;
                this.activity.uninstallAdapter.removeItem(uninstallInfo);
                this.activity.uninstallAdapter.notifyDataSetChanged();
                break;
            case 93:
                ProgressPopup.dismiss();
                Toast.makeText(this.activity.getApplicationContext(), R.string.toast_uninstall_fail, Toast.LENGTH_SHORT).show();
                break;
            case 94:
                ProgressPopup.dismiss();
                AppInfo systemInfo = (AppInfo) msg.obj;
                this.activity.systemAdapter.removeItem(systemInfo);
                this.activity.systemAdapter.notifyDataSetChanged();
                break;
            case 95:
                ProgressPopup.dismiss();
                Toast.makeText(this.activity.getApplicationContext(), R.string.toast_uninstall_fail, Toast.LENGTH_SHORT).show();
                break;
            // Code 96 closes the popup and opens the app's details page instead of removing the
            // app.
            case 96:
                ProgressPopup.dismiss();
                PackageHelper.openAppDetails(this.activity.activity, ((AppInfo) msg.obj).getPackageName());
                break;
            // Root removal (258, system app) and root uninstall (259, user app): arg1 is 1 on
            // success, 2 on failure.
            case 258:
            case 259:
                ProgressPopup.dismiss();
                // Any arg1 other than 1 counts as failure, not just 2.
                if (msg.arg1 == 1) {
                    AppInfo doneInfo = (AppInfo) msg.obj;
                    // msg.what chooses the list: 258 removes from systemAdapter and 259 from
                    // uninstallAdapter.
                    if (msg.what == 258) {
                        this.activity.systemAdapter.removeItem(doneInfo);
                    } else {
                        this.activity.uninstallAdapter.removeItem(doneInfo);
                    }
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.toast_uninstall_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
