/*
 * Fills a ListView with AppInfo rows showing icon, title, size and last-modified date, and lets
 * one row at a time expand to show recycle and delete buttons. The expanded row's position is kept
 * as the ListView's tag, with -1 meaning none. getView reads that tag to show or hide each row's
 * button bar, and ExpandClickListener writes it. setListView must therefore run before the first
 * row is drawn. getCount also tells the activity whether to show its empty state or the list.
 */
package com.valrerix.actionpoint.adapater;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.ApkManagerActivity;
import com.valrerix.actionpoint.install.SizeFormatter;
import com.valrerix.actionpoint.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ApkListAdapter extends BaseAdapter {
	ApkManagerActivity activity;
	ListView listView;
	List items;
	private Handler handler;

	public ApkListAdapter(ApkManagerActivity activity, List items,
			Handler handler) {
		super();
		this.items = items;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Must be called before rows are bound, since getView reads listView's tag and
	 * ExpandClickListener writes it.
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
		// -1 means no row is expanded
		listView.setTag(-1);
	}

	@Override
	public final int getCount() {
		int size = items.size();
		if (size == 0) {
			activity.showInstalledEmpty();
		} else {
			activity.showInstalledList();
		}

		return size;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they change when items are removed or reordered.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
                              ViewGroup parent) {
		final ApkViewHolder holder;
		// Row views are inflated and looked up only once; recycled views get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_4_package_manager, null);

			holder = new ApkViewHolder(this);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.appuninstall_item_icon_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.appuninstall_item_name_textview);
			holder.size = (TextView) convertView
					.findViewById(R.id.appuninstall_item_size_textview);
			holder.tip = (TextView) convertView
					.findViewById(R.id.appuninstall_item_tip_textview);
			holder.recycleButton = (Button) convertView
					.findViewById(R.id.bt_recycle);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.bt_delete);
			holder.buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.lv_rabt);
			convertView.setTag(holder);

		} else {
			holder = (ApkViewHolder) convertView.getTag();
		}
		AppInfo item = (AppInfo) getItem(position);
		holder.icon.setImageDrawable(item.getIcon());
		holder.name.setText(item.getTitle());

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Tip shows getLastModified as year-month-day; size shows getSize through
		// SizeFormatter.
		holder.tip.setText(simpleDateFormat.format(item.getLastModified()));
		holder.size.setText(SizeFormatter.format(item.getSize()));

		// Unboxes the tag set by setListView or ExpandClickListener. If the tag is 3, only row 3
		// shows its bar. The explicit GONE branch is needed because a recycled view may come from
		// the row that was expanded.
		if ((Integer) listView.getTag() == position) {
			holder.buttonLayout.setVisibility(View.VISIBLE);
		} else {
			holder.buttonLayout.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on every bind, so a recycled view's clicks act on the current
		// position and item rather than on the row it showed before.
		convertView.setOnClickListener(new ExpandClickListener(this, holder,
				position));
		holder.recycleButton.setOnClickListener(new RecycleClickListener(this,
				item));
		holder.deleteButton.setOnClickListener(new ApkDeleteClickListener(this,
				item));
		return convertView;

	}

}
