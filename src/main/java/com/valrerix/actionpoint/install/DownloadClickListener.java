/*
 * Starts the update download when the update button is clicked: closes the dialog, posts a
 * zero-percent progress message (what 4) so the notification appears, then downloads on a new
 * thread.
 */
package com.valrerix.actionpoint.install;

import android.os.Message;
import android.view.View;

import com.valrerix.actionpoint.custom.UpdateDialog;

final class DownloadClickListener implements View.OnClickListener {

	private final UpdateDialog dialog;
	final UpdateHandler handler;

	DownloadClickListener(UpdateHandler handler, UpdateDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		Message msg = new Message();
		msg.obj = 0;
		msg.what = 4;
		handler.downloader.handler.sendMessage(msg);
		new Thread(new DownloadRunnable(handler.downloader)).start();
	}
}
