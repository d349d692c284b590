/*
 * Runs off the UI thread and fills the downloader's apkUrl, versionName, releaseDate and
 * releaseNote from the server's properties, then compares versionCode with this app's own. An
 * update_url in the default preferences overrides the R.string.update_url default.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.preference.PreferenceManager;

import com.assistive.touch.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

/**
 * Reads the update information (a properties file) from the update server, whose address is the
 * update_url setting, and tells the downloader's handler: 1 when the server offers a higher version
 * code than this app's, 2 when this app is the newest, 0 when the check fails.
 */
final class UpdateCheckTask implements Runnable {

	private final UpdateDownloader downloader;

	UpdateCheckTask(UpdateDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		Context context = downloader.context;
		try {
			String address = PreferenceManager.getDefaultSharedPreferences(context).getString("update_url",
					context.getString(R.string.update_url));
			InputStream in = ConnectionFactory.openConnection(address, context).getInputStream();
			Properties info = new Properties();
			// Loading through a UTF-8 reader lets the notes hold non-ASCII text.
			info.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			// The apk's address may be given relative to the update information's.
			downloader.apkUrl = new URL(new URL(address), info.getProperty("apkUrl")).toString();
			downloader.versionName = info.getProperty("versionName");
			downloader.releaseDate = info.getProperty("releaseDate");
			downloader.releaseNote = info.getProperty("releaseNote");
			// A missing versionCode makes trim throw NullPointerException, and a non-number throws
			// NumberFormatException. Both land in the catch and send 0.
			int versionCode = Integer.parseInt(info.getProperty("versionCode").trim());
			int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			downloader.handler.sendEmptyMessage(versionCode > current ? 1 : 2);
		} catch (Exception e) {
			Logger.error("UpdateCheckTask", StringUtils.concat("update check failed: ", e));
			downloader.handler.sendEmptyMessage(0);
		}
	}
}
