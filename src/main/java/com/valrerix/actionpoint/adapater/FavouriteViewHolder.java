/*
 * Groups a favourite row's views; per type, only urlView or arrowIcon is filled.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.ImageView;
import android.widget.TextView;

final class FavouriteViewHolder {

	TextView nameView;
	TextView urlView;
	ImageView arrowIcon;
}
