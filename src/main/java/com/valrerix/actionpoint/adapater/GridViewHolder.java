/*
 * Caches one grid cell's icon and title views, stored as the cell's tag.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	final GridAdapter adapter;

	GridViewHolder(GridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView titleView;
}
