/*
 * Binds a list of ActionPosition items to grid cells, each showing one built-in action as a title
 * and an icon. Cells are recycled: the first getView for a cell inflates the layout and stores a
 * GridViewHolder in its tag, and later calls reuse that holder. This adapter only displays cells
 * and attaches no click handling.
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
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.List;

/**
 * Grid of action buttons. Each item's action id selects the label and icon.
 */
public final class GridAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public GridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		GridViewHolder holder = null;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// looked-up views are cached in the tag. Otherwise the tag is expected to hold a
		// GridViewHolder.
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_4_panel_control, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Ids 76 through 83 each set both the title and the icon. Any other id sets neither, so a
		// recycled cell keeps whatever it last displayed.
		int actionId = ((ActionPosition) items.get(position)).getActionId();
		if (76 == actionId) { /* 返回主页 */
			holder.titleView.setText(R.string.main_scrren);
			holder.iconView.setImageResource(R.drawable.button_main_screen_selector);
		} else if (77 == actionId) { /* 加速 */
			holder.titleView.setText(R.string.accelerate);
			holder.iconView.setImageResource(R.drawable.button_accelerate_selector);
		} else if (78 == actionId) { /* 截屏 */
			holder.titleView.setText(R.string.short_cut_scrren);
			holder.iconView.setImageResource(R.drawable.button_screen_short_cut_selector);
		} else if (79 == actionId) { /* 电筒 */
			holder.titleView.setText(R.string.flash_light);
			holder.iconView.setImageResource(R.drawable.button_flash_light_selector);
		} else if (80 == actionId) { /* 收藏 */
			holder.titleView.setText(R.string.collective);
			holder.iconView.setImageResource(R.drawable.button_collective_selector);
		} else if (81 == actionId) { /* 安装 */
			holder.titleView.setText(R.string.app_package_install);
			holder.iconView.setImageResource(R.drawable.button_apk_manager_selector);
		} else if (82 == actionId) { /* 卸载 */
			holder.titleView.setText(R.string.app_uninstall);
			holder.iconView.setImageResource(R.drawable.button_app_uninstall_selector);
		} else if (83 == actionId) { /* 锁屏 */
			holder.titleView.setText(R.string.lock_screen_title);
			holder.iconView.setImageResource(R.drawable.button_lock_screen_selector);
		}
		return convertView;
	}
}
