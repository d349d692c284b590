/*
 * Lists AppInfo entries for ApkManagerActivity. Each row shows a title, formatted size, icon and
 * description, plus a checked image that deletes the entry. Tapping that image runs
 * DeleteClickListener, which removes the file at the entry's URL and calls removeItem. getCount
 * also tells the activity whether to show its empty view or its list.
 */
package com.valrerix.actionpoint.adapater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.ApkManagerActivity;
import com.valrerix.actionpoint.install.SizeFormatter;
import com.valrerix.actionpoint.model.AppInfo;

import java.util.ArrayList;

public final class UninstallAdapter extends BaseAdapter {
	ApkManagerActivity activity;
	private ArrayList apps;
	private LayoutInflater inflater;

	public UninstallAdapter(ApkManagerActivity activity, ArrayList apps) {
		this.apps = apps;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);		
	}
	
	/**
	 * Removes by index, so location must match the current list. The redraw rebinds rows with
	 * fresh positions and new listeners.
	 */
	public final void removeItem(int location) {
		apps.remove(location);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Runs on every count query, so the activity's empty or list state is refreshed whenever
		// the list view reads the size. For example, after the last removal the count is 0 and the
		// activity switches to its empty view.
		int count = this.apps.size();
		if (count == 0)
			activity.showPreInstallEmpty();
		else
			activity.showPreInstallList();

		return count;
	}

	@Override
	public final Object getItem(int position) {
		return this.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UninstallViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_app_pre_un_install, null);
			holder = new UninstallViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.appuninstall_item_name_textview);
			holder.sizeView = (TextView) convertView.findViewById(R.id.appuninstall_item_size_textview);
			holder.tipView = (TextView) convertView.findViewById(R.id.appuninstall_item_tip_textview);

			holder.iconView = (ImageView) convertView.findViewById(R.id.appuninstall_item_icon_imageview);
			holder.checkedView = (ImageView) convertView.findViewById(R.id.appuninstall_item_checked_checkbox);
			holder.deleteButton = (Button) convertView.findViewById(R.id.bt_delete);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.lv_image);

			convertView.setTag(holder);
		} else {
			holder = (UninstallViewHolder) convertView.getTag();
		}

		final AppInfo item = (AppInfo) this.getItem(position);
		// A recycled row is reset on each bind: the delete button is hidden and the checked image
		// is shown.
		holder.deleteButton.setVisibility(View.GONE);
		holder.checkedView.setVisibility(View.VISIBLE);
		holder.nameView.setText(item.getTitle());
		holder.sizeView.setText(SizeFormatter.format(item.getSize()));
		holder.iconView.setImageDrawable(item.getIcon());
		holder.tipView.setText(item.getDescription());
		holder.checkedView.setOnClickListener(new DeleteClickListener(this, item, position));
		return convertView;
	}
}
