/*
 * Shows contact entries in a list, each row holding a name, a phone number and an icon taken from
 * a PackageItem. Rows are recycled through a LinkmanViewHolder kept in the row's tag.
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
import com.valrerix.actionpoint.model.PackageItem;

import java.util.List;

public final class LinkmanAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public LinkmanAdapter(Context context, List items) {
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinkmanViewHolder vh = null;
		// Only a freshly inflated row needs its views looked up.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_4_linkman_layout, null);
			vh = new LinkmanViewHolder(this);
			vh.nameView = (TextView) convertView.findViewById(R.id.linkman_item_name_textview);
			vh.numberView = (TextView) convertView.findViewById(R.id.linkman_item_number_textview);

			vh.iconView = (ImageView) convertView.findViewById(R.id.linkman_item_icon_imageview);

			convertView.setTag(vh);
		} else {
			vh = (LinkmanViewHolder) convertView.getTag();
		}

		// The item's path is shown as the phone number and its icon drawable is set as is. Every
		// bind overwrites all three recycled views.
		PackageItem item = (PackageItem) items.get(position);
		vh.nameView.setText(item.getName());
		vh.numberView.setText(item.getPath());
		vh.iconView.setImageDrawable(item.getIcon());

		return convertView;
	}
}
