/*
 * Caches a shortcut row's icon and name views, stored in the row's tag.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class ShortcutViewHolder {
	final ShortcutAdapter adapter;

	ShortcutViewHolder(ShortcutAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView nameView;

}
