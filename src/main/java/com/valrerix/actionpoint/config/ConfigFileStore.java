/*
 * Keeps two lists as text in app-private files, one record per line. Fields are joined by the
 * separator and tagged with bracketed prefixes. Favourites are PackageItem records in
 * myfavourites.ini, and launcher items are ActionPosition records in launcher.ini. Each save
 * rewrites a whole file and each read rebuilds a whole list, so replaceFavourite reads, swaps one
 * entry and saves everything. Read errors, including a missing file, are caught and return
 * whatever was parsed before the error, possibly an empty list.
 */
package com.valrerix.actionpoint.config;

import android.content.Context;

import com.valrerix.actionpoint.install.Logger;
import com.valrerix.actionpoint.install.StringUtils;
import com.valrerix.actionpoint.model.ActionPosition;
import com.valrerix.actionpoint.model.PackageItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ConfigFileStore {

	private final String favouritesFileName = "myfavourites.ini";
	private final String launcherFileName = "launcher.ini";
	/**
	 * Must never occur inside a saved value. A name "a--assistivetouch--b" splits into "[name]a"
	 * and "b", and "b" has no prefix, so it is dropped and the name reads back as "a".
	 */
	private final String separator = "--assistivetouch--";
	private Context context;

	public ConfigFileStore(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Terms are matched by prefix, so field order doesn't matter. A missing field leaves the
	 * PackageItem default. Lines shorter than 3 characters are skipped.
	 */
	public final List readFavourites() {

		List settings = new ArrayList();
		try {
			InputStream in = context
					.openFileInput(favouritesFileName);
			String line = null;
			InputStreamReader inputStreamReader = new InputStreamReader(
					in);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			while ((line = bufferedReader.readLine()) != null) {
				if (line.length() >= 3) {

					PackageItem packageSetting = new PackageItem();

					String[] terms = line.split(separator);
					for (String term : terms) {
						if (term.startsWith("[type]")) {
							// Non-numeric text throws NumberFormatException, caught below. Reading
							// stops there: earlier records are kept, and this line and later ones
							// are lost.
							packageSetting.setType(Integer.valueOf(term
									.substring("[type]".length())));

						} else if (term.startsWith("[name]")) {
							packageSetting
									.setName(term.substring("[name]".length()));
						} else if (term.startsWith("[value]")) {
							packageSetting.setPath(term
									.substring("[value]".length()));
						} else if (term.startsWith("[used]")) {
							String status = term.substring("[used]".length());
							// "[used]true" gives checked; any other ending gives unchecked.
							packageSetting.setChecked(status.endsWith("true"));
						}
					}
					settings.add(packageSetting);

				}

			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return settings;
	}

	/**
	 * position must be between 0 and size-1 of the stored list, or remove throws
	 * IndexOutOfBoundsException, which is not caught here. With 5 entries and position 2, entry 2
	 * is replaced and order is kept.
	 */
	public final void replaceFavourite(PackageItem packageSetting, int position) {
		List settings = readFavourites();
		settings.remove(position);
		settings.add(position, packageSetting);
		saveFavourites(settings);
	}

	public final void saveFavourites(List list) {

		try {
			OutputStream out;
			// MODE_PRIVATE truncates the file, so the list passed in becomes the entire stored
			// set.
			out = context.openFileOutput(
					favouritesFileName, Context.MODE_PRIVATE);
			for (int i = 0; i < list.size(); i++) {
				PackageItem info = (PackageItem) list.get(i);
				String text = StringUtils.concat("[used]", info.isChecked(), separator,
						"[type]", info.getType(), separator,
						"[name]", info.getName(), separator,
						"[value]", info.getPath(), "\n");
				Logger.debug("Config", text);
				// getBytes uses the default charset, matching the default-charset
				// InputStreamReader in the readers. The trailing newline gives one line per record
				// for readLine.
				out.write(text.getBytes());
			}
			out.flush();
			out.close();
		} catch (IOException e) {

			// Failures are only logged; the caller gets no signal.
			Logger.error("Config", "for updating error");
		}

	}

	public final List readLauncherItems() {

		List settings = new ArrayList();
		try {
			InputStream in = context
					.openFileInput(launcherFileName);
			String line = null;
			InputStreamReader inputStreamReader = new InputStreamReader(
					in);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			while ((line = bufferedReader.readLine()) != null) {
				// Skips blank or near-empty lines, such as a trailing empty line.
				if (line.length() >= 3) {
					ActionPosition info = new ActionPosition();

					String[] terms = line.split(separator);

					for (String term : terms) {

						// The prefixes don't match the field names: [title] holds offsetY, [tag]
						// actionId and [imageId] offsetX. This mapping must stay the same as in
						// saveLauncherItems.
						if (term.startsWith("[title]")) {
							info.setOffsetY(Integer.valueOf(term
									.substring("[title]".length())));

						} else if (term.startsWith("[tag]")) {
							info.setActionId(Integer.valueOf(term
									.substring("[tag]".length())));
						} else if (term.startsWith("[imageId]")) {
							info.setOffsetX(Integer.valueOf(term
									.substring("[imageId]".length())));
						}
					}
					settings.add(info);

				}

			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return settings;
	}

	public final void saveLauncherItems(List list) {

		try {
			OutputStream out;
			out = context.openFileOutput(
					launcherFileName, Context.MODE_PRIVATE);
			for (int i = 0; i < list.size(); i++) {
				ActionPosition info = (ActionPosition) list.get(i);
				// readLauncherItems expects each record as a line like [title]120, separator,
				// [tag]78, separator, [imageId]0, for offsetY 120, actionId 78 and offsetX 0.
				String text = StringUtils.concat("[title]", info.getOffsetY(), separator,
						"[tag]", info.getActionId(), separator,
						"[imageId]", info.getOffsetX(), "\n");
				Logger.debug("Config", text);
				out.write(text.getBytes());
			}
			out.flush();
			out.close();
		} catch (IOException e) {

			Logger.error("Config", "for updating error");
		}

	}
}
