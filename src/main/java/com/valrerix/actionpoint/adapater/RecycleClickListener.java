package com.valrerix.actionpoint.adapater;

import android.view.View;

import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.model.AppInfo;

/**
 * Installs the APK at the item's url. The field named activity holds the adapter, and the activity
 * is reached through it.
 */
final class RecycleClickListener implements View.OnClickListener {
    final ApkListAdapter activity;
    private final AppInfo item;

    RecycleClickListener(ApkListAdapter activity, AppInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
	public final void onClick(View v) {
        PackageHelper.installApk(activity.activity, item.getUrl());
    }
}
