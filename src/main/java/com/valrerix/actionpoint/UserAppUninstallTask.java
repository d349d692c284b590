/*
 * Uninstalls a user app for AppUninstallActivity off the UI thread. With a stored root grant it
 * shows the progress popup, runs pm uninstall through RootUtils.rootUninstall and reports through
 * the activity's handler with message 259. Without one it hands the package name to
 * PackageHelper.uninstall.
 */
package com.valrerix.actionpoint;

import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.RootUtils;
import com.valrerix.actionpoint.install.PackageHelper;

final class UserAppUninstallTask implements Runnable {
    final AppUninstallActivity activity;
    private final AppInfo appInfo;

    UserAppUninstallTask(AppUninstallActivity activity,
                     AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // pendingApp is set before the root check, so both paths record it.
        this.activity.pendingApp = this.appInfo;
        // A device with su but no stored grant still takes the non-root branch, because only the
        // root_granted preference is read.
        if (RootUtils.hasRootAccess(this.activity.activity)) {
            AppUninstallActivity.showProgressPopup(this.activity);
            boolean uninstalled = RootUtils.rootUninstall(this.appInfo);
            Message message = new Message();
            message.what = 259;
            message.obj = this.appInfo;
            // Message 259 reports the outcome in arg1: 1 for success, 2 for failure.
            if (uninstalled) {
                message.arg1 = 1;
            } else {
                message.arg1 = 2;
            }
            this.activity.handler.sendMessage(message);
        } else {
            // Without root, the uninstall goes to PackageHelper by package name and no message is
            // sent.
            PackageHelper.uninstall(this.activity, this.appInfo.getPackageName());
        }
    }
}
