/*
 * Binds built-in ActionPosition actions to grid cells, reusing each cell's ItemHolder from its
 * tag, and gives each cell a MenuClickListener for its item. Action 79 is handled differently from
 * the other actions. Its icon follows AppSettings.isFlashOn, and its flashBlinking flag triggers a
 * one-time reset with delayed handler messages. The handler belongs to the floating window manager
 * and is fetched once per adapter.
 */
package com.valrerix.actionpoint.adapater;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.List;

public final class PanelGridAdapter extends BaseAdapter {

	private List items;
	Context context;

	public PanelGridAdapter(Context context, List items) {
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
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_4_panel_control, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.label = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		ActionPosition item = (ActionPosition) items.get(position);
		// The scale type is set again on every bind so a recycled cell's icon is centred.
		holder.icon.setScaleType(ImageView.ScaleType.CENTER);
		int actionId = item.getActionId();
		if (76 == actionId) { /* 返回主页 */
			holder.label.setText(R.string.main_scrren);
			holder.icon.setImageResource(R.drawable.button_main_screen_selector);
		} else if (77 == actionId) { /* 加速 */
			holder.label.setText(R.string.accelerate);
			holder.icon.setImageResource(R.drawable.button_accelerate_selector);
		} else if (78 == actionId) { /* 截屏 */
			holder.label.setText(R.string.short_cut_scrren);
			holder.icon.setImageResource(R.drawable.button_screen_short_cut_selector);
		} else if (79 == actionId) { /* 电筒 */
			holder.label.setText(R.string.flash_light);
			// While the torch is on the cell shows the blinking icon; otherwise it shows
			// the normal selector.
			if (AppSettings.isFlashOn(context)) {
				holder.icon.setImageResource(R.drawable.falsh_light_bling);
			} else {
				holder.icon.setImageResource(R.drawable.button_flash_light_selector);
				// This branch runs only when the torch is reported off and the flag is set. The
				// cell shows the plain normal icon, and messages 86 and 64 are posted one second
				// later. Clearing the flag stops later binds from posting them again.
				if (flashBlinking) { /* 重置按钮 */
					holder.icon.setImageResource(R.drawable.flash_light_normal);
					Message fresh = new Message();
					fresh.what = 86;
					handler.sendMessageDelayed(fresh, 1000); /* 间隔一秒发送 */

					Message message = new Message();
					message.what = 64;
					handler.sendMessageDelayed(message, 1000); /* 间隔一秒发送 */

					flashBlinking = false;
				}
			}
		} else if (80 == actionId) { /* 收藏 */
			holder.label.setText(R.string.collective);
			holder.icon.setImageResource(R.drawable.button_collective_selector);
		} else if (81 == actionId) { /* 安装 */
			holder.label.setText(R.string.app_package_install);
			holder.icon.setImageResource(R.drawable.button_apk_manager_selector);
		} else if (82 == actionId) { /* 卸载 */
			holder.label.setText(R.string.app_uninstall);
			holder.icon.setImageResource(R.drawable.button_app_uninstall_selector);
		} else if (83 == actionId) { /* 锁屏 */
			holder.label.setText(R.string.lock_screen_title);
			holder.icon.setImageResource(R.drawable.button_lock_screen_selector);
		}

		// A new listener on each bind ties the recycled cell to its current item.
		convertView.setOnClickListener(new MenuClickListener(this, item));

		return convertView;
	}

	/**
	 * Read once when the adapter is constructed; later sendMessageDelayed calls use whatever was
	 * returned then.
	 */
	private Handler handler = FloatingWindowManager.getInstance().getHandler();

	/**
	 * Package-visible so other code in the package can set it; getView clears it after posting the
	 * reset messages.
	 */
	boolean flashBlinking = false;
}
