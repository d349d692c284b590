/*
 * Caches a panel cell's icon and title views in the cell's tag for reuse.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class PanelViewHolder {
	final PanelAdapter adapter;

	PanelViewHolder(PanelAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView titleView;
}
