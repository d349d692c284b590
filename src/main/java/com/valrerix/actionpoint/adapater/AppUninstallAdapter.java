/*
 * Feeds AppInfo rows to a list on AppUninstallActivity and keeps the activity's empty and list
 * views in step with the item count. getView binds one row through AppUninstallViewHolder and
 * gives its button an UninstallClickListener. removeItem shrinks the shared list and triggers a
 * refresh, which calls getCount again. Each button's label depends on whether the item is
 * installed and on the root grant stored by RootUtils.
 */
package com.valrerix.actionpoint.adapater;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.AppUninstallActivity;
import com.valrerix.actionpoint.install.RootUtils;
import com.valrerix.actionpoint.install.SizeFormatter;
import com.valrerix.actionpoint.model.AppInfo;

import java.util.ArrayList;

/**
 * Adapter for the app list. type 0 drives the activity's pre-install empty and list views; any
 * other value drives the installed ones.
 */
public final class AppUninstallAdapter extends BaseAdapter {
	/**
	 * Untyped list held by reference, so outside changes show up here. getView casts each element
	 * to AppInfo, so any other type fails there.
	 */
	private ArrayList items;
	private Handler handler;
	/**
	 * Package-visible, so classes in this package that hold the adapter can reach the activity.
	 */
	AppUninstallActivity activity;
	private LayoutInflater inflater;
	private int type = 0;

	public AppUninstallAdapter(Context context, ArrayList items,
			Handler handler, int type) {

		this.items = items;
		this.handler = handler;
		this.type = type;
		// context must be an AppUninstallActivity, or this cast throws ClassCastException.
		this.activity = (AppUninstallActivity) context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Removes the first element equal to item. The refresh also re-runs getCount, which switches
	 * the empty view.
	 */
	public final void removeItem(AppInfo item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Each size query also switches the activity between empty and list views for this type.
		int size = items.size();
		// Example: with type 0 and an empty list, the activity shows its pre-install empty view
		// and the list gets zero rows.
		if (size == 0) {
			if (type == 0) {
				activity.showPreInstallEmpty();
			} else {
				activity.showInstalledEmpty();
			}

		} else {
			if (type == 0) {
				activity.showPreInstallList();
			} else {
				activity.showInstalledList();
			}
		}

		return size;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an item's id changes once an earlier row is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppUninstallViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in a holder stored as the tag. Otherwise that tag already holds the holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.listview_app_pre_un_install,
					null);

			holder = new AppUninstallViewHolder(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.appuninstall_item_name_textview);
			holder.size = (TextView) convertView
					.findViewById(R.id.appuninstall_item_size_textview);
			holder.tip = (TextView) convertView
					.findViewById(R.id.appuninstall_item_tip_textview);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.appuninstall_item_icon_imageview);

			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.appuninstall_item_checked_checkbox);
			holder.button = (Button) convertView.findViewById(R.id.bt_delete);

			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.lv_image);

			convertView.setTag(holder);
		} else {
			holder = (AppUninstallViewHolder) convertView.getTag();
		}
		// Every bind resets all texts and the icon, because a recycled row still shows its
		// previous item.
		AppInfo item = (AppInfo) getItem(position);
		holder.name.setText(item.getTitle());
		holder.size.setText(SizeFormatter.format(item.getSize()));
		holder.icon.setImageDrawable(item.getIcon());
		holder.tip.setText(item.getDescription());
		// Stop/restore labels appear only for installed items while the app has no root.
		// Visible items get stop, others get restore; everything else gets uninstall.
		boolean removable = item.isInstalled();
		// Example: an installed, visible item without a root grant gets the stop label. The same
		// item after root is granted gets uninstall, as does any item that is not installed.
		if(removable && !RootUtils.hasRootAccess(activity)){
		if (item.isVisible()) {
			holder.button.setText(activity.getResources().getString(
					R.string.tv_stop));
		} else {
			holder.button.setText(activity.getResources().getString(
					R.string.tv_reback));
		}
		}else {
			holder.button.setText(activity.getResources().getString(
					R.string.tv_uninstall));
		}
		// UninstallClickListener decides by the label text, so the label must be set before this.
		holder.button
				.setOnClickListener(new UninstallClickListener(this, holder,
						removable, item));
		return convertView;
	}

}
