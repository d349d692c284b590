/*
 * Removes a system app for AppUninstallActivity off the UI thread and reports back through the
 * activity's handler. With root it shows the progress popup, backs up the APK with
 * PackageHelper.copyApk, deletes the app's files with RootUtils.rootRemoveSystemApp and sends
 * message 258. Without root it sends message 256 carrying the same AppInfo.
 */
package com.valrerix.actionpoint;

import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.RootUtils;
import com.valrerix.actionpoint.install.PackageHelper;

final class SystemAppUninstallTask implements Runnable {
    final AppUninstallActivity activity;
    private final AppInfo appInfo;

    SystemAppUninstallTask(AppUninstallActivity activity,
                    AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // pendingApp is recorded before the root check, so it is set on both paths.
        this.activity.pendingApp = this.appInfo;
        // The grant that RootUtils.requestRoot stored decides the path; su itself is not probed
        // here.
        if (RootUtils.hasRootAccess(this.activity.activity)) {
            AppUninstallActivity.showProgressPopup(this.activity);
            // The APK is copied before rootRemoveSystemApp is called on the same AppInfo.
            PackageHelper.copyApk(this.appInfo);
            boolean removed = RootUtils.rootRemoveSystemApp(this.appInfo);
            // obj carries the AppInfo so the handler knows which app the result belongs to.
            Message message = new Message();
            message.what = 258;
            message.obj = this.appInfo;
            // Message 258 carries the result in arg1: 1 on success, 2 on failure.
            if (removed) {
                message.arg1 = 1;
            } else {
                message.arg1 = 2;
            }
            this.activity.handler.sendMessage(message);
        } else {
            // Without root, fall back to the system app details screen
            Message message = new Message();
            message.what = 256;
            message.obj = this.appInfo;
            this.activity.handler.sendMessage(message);
        }
    }
}
