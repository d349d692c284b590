/*
 * Lists ShortcutItem entries, one row per item showing its label and icon drawable. Rows are
 * recycled: a freshly inflated row gets a ShortcutViewHolder in its tag, and every bind rewrites
 * both views from the current item.
 */
package com.valrerix.actionpoint.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.ShortcutItem;

import java.util.List;

public final class ShortcutAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public ShortcutAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShortcutViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.listview_item_4_appshortcut_layout, null);
			vh = new ShortcutViewHolder(this);
			vh.nameView = (TextView) convertView.findViewById(R.id.app_shortcut_item_appname_textview);
			vh.iconView = (ImageView) convertView.findViewById(R.id.app_shortcut_item_icon_imageview);
			convertView.setTag(vh);
		} else {
			vh = (ShortcutViewHolder) convertView.getTag();
		}

		// items is a raw List, so each element must be a ShortcutItem or this cast throws.
		ShortcutItem item = (ShortcutItem) items.get(position);
		vh.nameView.setText(item.getLabel());
		vh.iconView.setImageDrawable(item.getIcon());

		return convertView;
	}
}
