package com.valrerix.actionpoint;

import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.NetworkUtils;
import com.valrerix.actionpoint.install.PackageHelper;

final class AppInfoCheckTask implements Runnable {
    final AppUninstallActivity activity;
    private final AppInfo appInfo;

    AppInfoCheckTask(AppUninstallActivity paramAppUninstallActivity,
                     AppInfo paramAppInfo) {
        this.activity = paramAppUninstallActivity;
        this.appInfo = paramAppInfo;
    }

    @Override
    public final void run() {
        // pendingApp is set before the root check, so both paths record it.
        this.activity.pendingApp = this.appInfo;
        if (NetworkUtils.hasRootAccess(this.activity.activity)) {
            AppUninstallActivity.showProgressPopup(this.activity);
            boolean bl = NetworkUtils.rootUninstall(this.appInfo);
            Message localMessage = new Message();
            localMessage.what = 259;
            localMessage.obj = this.appInfo;
            // Message 259 reports the outcome in arg1: 1 for success, 2 for failure.
            if (bl) {
                localMessage.arg1 = 1;
            } else {
                localMessage.arg1 = 2;
            }
            this.activity.handler.sendMessage(localMessage);
        } else {
            // Without root, the uninstall goes to PackageHelper by subtitle and no message is
            // sent.
            PackageHelper.uninstall(this.activity, this.appInfo.getSubtitle());
        }
    }
}
