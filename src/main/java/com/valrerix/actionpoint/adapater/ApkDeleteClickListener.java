/*
 * Deletes the APK file behind one row of ApkListAdapter. Only if the file was removed does it drop
 * the row from the adapter's list and refresh the list.
 */
package com.valrerix.actionpoint.adapater;

import android.view.View;

import com.valrerix.actionpoint.model.AppInfo;

import java.io.File;

final class ApkDeleteClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;
    private final AppInfo item;

    ApkDeleteClickListener(ApkListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
	public final void onClick(View v) {
        // The value from getUrl is used as a local file path.
        String path = item.getUrl();
        // The row is removed only when the file is gone.
        if (!new File(path).delete()) {
            return;
        }
        adapter.items.remove(item);
        // Tag is reset to -1 because positions shift after removal, so no remaining row stays
        // expanded.
        adapter.listView.setTag(-1);
        adapter.notifyDataSetChanged();
    }
}
