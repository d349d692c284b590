/*
 * Lists favourite entries for a ListView and picks the row layout by the item's type. Type 0 rows
 * show the name and the path, and any other type shows the name with a blue arrow. Each getView
 * call inflates a new row and fills a new holder, so the holder only groups the views looked up
 * for that call.
 */
package com.valrerix.actionpoint.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.PackageItem;

import java.util.List;

public final class FavouriteAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public FavouriteAdapter(List items, Context context) {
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
		View view = null;
		PackageItem packageItem = (PackageItem) items.get(position);
		FavouriteViewHolder vh = new FavouriteViewHolder();
		// Both branches test the same condition, so the views looked up here are exactly the ones
		// set below. arrowIcon stays null for type 0 and urlView stays null for the others.
		if (packageItem.getType() != 0) {
			view = View.inflate(context, R.layout.listview_item_4_favourite_jump_layout, null);
			vh.nameView = (TextView) view.findViewById(R.id.listview_item_4_collect_layout_name_textview);
			vh.arrowIcon = (ImageView) view.findViewById(R.id.listview_item_4_collect_layout_imageview);
		} else {
			view = View.inflate(context, R.layout.listview_item_4_favourite_layout, null);
			vh.nameView = (TextView) view.findViewById(R.id.listview_item_4_collect_layout_name_textview);
			vh.urlView = (TextView) view.findViewById(R.id.listview_item_4_collect_layout_url_textview);
		}

		if (packageItem.getType() != 0) {
			vh.nameView.setText(packageItem.getName());
			vh.arrowIcon.setImageResource(R.drawable.blue_arrow);
		} else {
			vh.nameView.setText(packageItem.getName());
			vh.urlView.setText(packageItem.getPath());
		}

		return view;
	}
}
