/*
 * Turns a panel cell back into an add slot. It stores a type -1 item at the cell's position,
 * reloads the favourites into the adapter, and returns false, leaving the event unconsumed.
 */
package com.valrerix.actionpoint.adapater;

import android.view.View;

import com.valrerix.actionpoint.model.PackageItem;

final class PanelItemLongClickListener implements View.OnLongClickListener {
	private final int position;
	final PanelAdapter adapter;

	PanelItemLongClickListener(PanelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		PackageItem item = new PackageItem();
		item.setType(-1);

		adapter.itemStore.replaceFavourite(item, position);
		adapter.setItems(adapter.itemStore.readFavourites());

		return false;
	}
}
