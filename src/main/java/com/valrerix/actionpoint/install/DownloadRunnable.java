/*
 * Downloads the APK at the downloader's apkUrl into external storage on a background thread and
 * reports back only through the downloader's handler. It sends what 4 with an int percent for
 * progress, what 5 with the saved path when the byte count matches the content length, and what 3
 * on a non-200 response or any exception. Progress messages are throttled, so the notification is
 * redrawn only when the percent jumps by two or more.
 */
package com.valrerix.actionpoint.install;

import android.os.Environment;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadRunnable implements Runnable {

	final UpdateDownloader downloader;

	DownloadRunnable(UpdateDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		// The substring starts at the last slash itself, so the name keeps its leading slash; a
		// URL ending "/app.apk" gives filename "/app.apk".
		String filename = downloader.apkUrl.substring(downloader.apkUrl
				.lastIndexOf("/"), downloader.apkUrl.length());
		String apkPath = Environment.getExternalStorageDirectory()
				+ "/" + filename;
		try {
			URL url = new URL(downloader.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				FileOutputStream downloadFileOutputStream = new FileOutputStream(
						apkPath);

				int len = 0;
				byte[] buf = new byte[1024];
				long total = conn.getContentLength();
				long currentTotal = 0;
				long percent = 0; // 记录下载百分比
				while ((len = inputStream.read(buf)) != -1) {
					downloadFileOutputStream.write(buf, 0, len);
					currentTotal += len;
					// Sends only when the percent is at least two above the last one sent. With
					// total 1000, 30 bytes gives 3, and 3 - 1 = 2 > 0, so 3 is sent; the next send
					// needs 5. A length of -1 makes the value negative, so nothing is sent, and a
					// length of 0 throws into the catch.
					if ((currentTotal * 100 / total) - 1 > percent) {
						percent = currentTotal * 100 / total;
						Message msg = new Message();
						msg.obj = (int) percent;
						msg.what = 4;
						downloader.handler.sendMessage(msg);
					}
				}
				inputStream.close();
				downloadFileOutputStream.close();
				// A length of -1 means the server sent none, so the end of the stream completes it.
				if (total == currentTotal || total == -1) {
					Message message = new Message();
					message.what = 5;
					message.obj = apkPath;
					downloader.handler.sendMessage(message);
				}
			} else {
				downloader.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			// Any failure, including a bad URL or storage error, reports through the same code 3
			// as a non-200 response.
			downloader.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
