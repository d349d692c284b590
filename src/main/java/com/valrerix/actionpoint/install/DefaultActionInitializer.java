/*
 * Builds one PackageItem of type 0 for each entry of default_web_names, paired by index with
 * default_web_urls, and saves the list through WebListStore.saveWebs.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

import com.assistive.touch.R;
import com.valrerix.actionpoint.h.database.WebListStore;
import com.valrerix.actionpoint.model.PackageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the favourites: saves the default bookmarks that the favourites screen offers.
 */
public final class DefaultActionInitializer {

	private final Context context;

	public DefaultActionInitializer(Context context) {
		this.context = context;
	}

	public final void initialize() {
		String[] names = context.getResources().getStringArray(R.array.default_web_names);
		String[] urls = context.getResources().getStringArray(R.array.default_web_urls);
		List webs = new ArrayList();
		// names sets the count, so urls needs at least as many entries or the loop throws
		// ArrayIndexOutOfBoundsException. Extra urls are ignored.
		for (int i = 0; i < names.length; i++) {
			PackageItem web = new PackageItem();
			web.setType(0);
			web.setName(names[i]);
			web.setPath(urls[i]);
			webs.add(web);
		}
		WebListStore.saveWebs(context, webs);
	}
}
