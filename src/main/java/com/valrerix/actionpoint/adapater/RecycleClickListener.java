/*
 * ApkListAdapter.getView builds a new instance on every bind, so each click uses the AppInfo
 * currently shown in that row and passes the adapter's activity as the context.
 */
package com.valrerix.actionpoint.adapater;

import android.view.View;

import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.model.AppInfo;

/**
 * Installs the APK at the item's url.
 */
final class RecycleClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;
    private final AppInfo item;

    RecycleClickListener(ApkListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
	public final void onClick(View v) {
        PackageHelper.installApk(adapter.activity, item.getUrl());
    }
}
