package com.valrerix.actionpoint.adapater;

import android.view.View;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.FileHelper;
import com.valrerix.actionpoint.model.AppInfo;

/**
 * Click handler for one uninstall row, bound to the app and index it was created with.
 */
final class DeleteClickListener implements View.OnClickListener {
	private final AppInfo app;
	private final int position;
	final UninstallAdapter adapter;

	DeleteClickListener(UninstallAdapter adapter, AppInfo app, int position) {
		this.adapter = adapter;
		this.app = app;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The apk file is deleted before the row is removed; position is only valid until the
		// list changes again.
		FileHelper.deleteFile(this.app.getUrl());
		adapter.removeItem(position);
		adapter.notifyDataSetChanged();
		Toast.makeText(adapter.activity, R.string.delete_succeed, Toast.LENGTH_SHORT).show();		
	}
}
