package com.valrerix.actionpoint;

import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.NetworkUtils;
import com.valrerix.actionpoint.install.PackageHelper;

final class AppInfoLoadTask implements Runnable {
    final AppUninstallActivity activity;
    private final AppInfo appInfo;

    AppInfoLoadTask(AppUninstallActivity paramAppUninstallActivity,
                    AppInfo paramAppInfo) {
        this.activity = paramAppUninstallActivity;
        this.appInfo = paramAppInfo;
    }

    @Override
    public final void run() {
        // pendingApp is recorded before the root check, so it is set on both paths.
        this.activity.pendingApp = this.appInfo;
        if (NetworkUtils.hasRootAccess(this.activity.activity)) {
            AppUninstallActivity.showProgressPopup(this.activity);
            // The APK is copied before rootInstall is called on the same AppInfo.
            PackageHelper.copyApk(this.appInfo);
            boolean bl = NetworkUtils.rootInstall(this.appInfo);
            Message localMessage = new Message();
            localMessage.what = 258;
            localMessage.obj = this.appInfo;
            // Message 258 carries the result in arg1: 1 on success, 2 on failure.
            if (bl) {
                localMessage.arg1 = 1;
            } else {
                localMessage.arg1 = 2;
            }
            this.activity.handler.sendMessage(localMessage);
        } else {
            // Without root, fall back to the system app details screen
            Message localMessage = new Message();
            localMessage.what = 256;
            localMessage.obj = this.appInfo;
            this.activity.handler.sendMessage(localMessage);
        }
    }
}
