/*
 * Fills a grid with favourite shortcuts, each a PackageItem whose type picks how it is shown and
 * what a tap does. Type 0 is a bookmark, 1 an app, 2 a contact, and anything else an empty add
 * slot. Every bind attaches new click and long-click listeners that carry the item's type, path
 * and position. A long click writes an add slot into the ConfigFileStore at that position and
 * reloads the list through setItems, which redraws the grid.
 */
package com.valrerix.actionpoint.adapater;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.install.IconLoader;
import com.valrerix.actionpoint.model.PackageItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class PanelAdapter extends BaseAdapter {
	private List items;
	Context context;
	/**
	 * The long-click listener writes to this store and rereads the favourite list from it.
	 */
	ConfigFileStore itemStore;

	public PanelAdapter(Context context, List items) {
		this.context = context;
		itemStore = new ConfigFileStore(context);

		this.items = items;
	}

	/**
	 * Replaces the whole backing list and redraws, as needed after the store changes.
	 */
	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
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
		PanelViewHolder vh = null;
		if (convertView == null) {
			vh = new PanelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_4_panel_control, null);
			vh.iconView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(vh);
		} else {
			vh = (PanelViewHolder) convertView.getTag();
		}

		PackageItem item = (PackageItem) items.get(position);
		// The path carries different data per type: a URL for bookmarks, a package name for apps,
		// a phone number for contacts.
		String tag = item.getPath();
		int itype = item.getType();
		String str = item.getName();

		if (itype == 0) { /* 书签 */
			setAddFavouriteIcon(vh.titleView, vh.iconView, str);
		} else if (1 == itype) { /* 应用程序 */
			setAddApkIcon(context, vh.titleView, vh.iconView, str, tag);
		} else if (2 == itype) { /* 联系人 */
			setAddLinkmanIcon(context, vh.titleView, vh.iconView, str, tag);
		} else { /* 添加按钮 */
			setAddMoreShortcutIcon(vh.titleView, vh.iconView);
		}

		// Listeners are rebuilt on each bind because a recycled cell may now show a different item
		// and position.
		convertView.setOnClickListener(new PanelItemClickListener(this, itype, tag, position));
		convertView.setOnLongClickListener(new PanelItemLongClickListener(this, position));

		return convertView;
	}

	private static void setAddFavouriteIcon(TextView titleView, ImageView iconView, String name) {
		titleView.setText(name);
		iconView.setImageResource(R.drawable.button_action_point_favourite_selector);
	}

	private static void setAddApkIcon(Context context, TextView titleView, ImageView iconView, String name, String packageName) {
		/* 名称最多显示4个字符 */
		titleView.setText(name.length() > 4 ? name.substring(0, 4) : name);
		iconView.setImageDrawable(IconLoader.loadIcon(context, packageName));
	}

	private static void setAddLinkmanIcon(Context context, TextView titleView, ImageView iconView, String name, String number) {
		titleView.setText(name.length() > 4 ? name.substring(0, 4) : name);
		ContentResolver resolver = context.getContentResolver();
		// Looks the number up through the contacts phone-filter URI. Only the first matching row's
		// contact_id is used to fetch a photo.
		Cursor cursor = resolver.query(Uri.parse("content://com.android.contacts/data/phones/filter/" + number),
				null, null, null, null);
		Drawable photo;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
			try (InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId))) {
				photo = Drawable.createFromStream(photoStream, null);
			} catch (IOException e) {
				photo = null;
			}
			if (photo == null) { /* 联系人没有头像时使用默认图标 */
				photo = context.getResources().getDrawable(R.drawable.linkman_icon_default);
			}
		} else {
			photo = context.getResources().getDrawable(R.drawable.linkman_icon_default);
		}
		cursor.close();
		iconView.setImageDrawable(photo);
	}

	private static void setAddMoreShortcutIcon(TextView titleView, ImageView iconView) {
		iconView.setImageResource(R.drawable.button_action_point_favourite_add_selector);
		// The add slot shows only an icon. The title is cleared because a recycled cell may still
		// carry an old name.
		titleView.setText("");
	}
}
