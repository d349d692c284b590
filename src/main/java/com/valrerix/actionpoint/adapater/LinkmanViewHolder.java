/*
 * Caches a contact row's icon, name and number views, kept in the row's tag.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class LinkmanViewHolder {
	final LinkmanAdapter adapter;

	LinkmanViewHolder(LinkmanAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView nameView;
	TextView numberView;
}
