/*
 * Holds the icon and label views of one PanelGridAdapter cell, bound to that adapter.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    public ImageView icon;
    public TextView label;
    final PanelGridAdapter adapter;

    ItemHolder(PanelGridAdapter adapter) {
		this.adapter = adapter;
	}
}
