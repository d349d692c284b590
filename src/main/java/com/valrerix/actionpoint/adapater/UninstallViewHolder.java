/*
 * Caches an uninstall row's views in the row's tag so getView can rebind the texts, icon, checked
 * image and delete button without new lookups.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UninstallViewHolder {
	final UninstallAdapter adapter;

	UninstallViewHolder(UninstallAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView tipView;
	ImageView checkedView;
	Button deleteButton;
	LinearLayout imageLayout;
}
