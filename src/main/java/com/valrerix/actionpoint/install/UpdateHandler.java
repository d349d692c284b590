/*
 * Applies the update flow's results on the handler's own thread, switching on codes sent by the
 * check and download threads. Codes 0 and 2 close the progress dialog and toast their result
 * unless the run is silent. Code 1 fills and shows the release dialog from the downloader's
 * fields. Code 4 redraws the notification with an Integer percent, code 5 opens the installer for
 * the downloaded path, and code 3 cancels the notification and toasts a download error.
 */
package com.valrerix.actionpoint.install;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.custom.UpdateDialog;

import java.io.File;

final class UpdateHandler extends Handler {

	final UpdateDownloader downloader;

	UpdateHandler(UpdateDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 3:
			// Clears the progress notification on failure; it was built with FLAG_NO_CLEAR, so the
			// user cannot swipe it away.
			downloader.notificationManager.cancel(downloader.notificationId);
			Toast.makeText(downloader.context,
					R.string.appupdate_result_download_error, Toast.LENGTH_SHORT)
					.show();
			break;
		case 0:
			// Silent runs never create the dialog, so only non-silent runs with a dialog dismiss
			// it.
			if (!downloader.silent && downloader.progressDialog != null) {
				downloader.progressDialog.dismiss();
			}
			if (!downloader.silent) {
				Toast.makeText(downloader.context,
						R.string.appupdate_checked_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 2:
			if (!downloader.silent && downloader.progressDialog != null) {
				downloader.progressDialog.dismiss();
			}
			if (!downloader.silent) {
				Toast.makeText(downloader.context,
						R.string.appupdate_result_new, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 1:
			if (!downloader.silent && downloader.progressDialog != null) {
				downloader.progressDialog.dismiss();
			}
			LayoutInflater inflater = LayoutInflater
					.from(downloader.context);
			View updateDialogView = inflater.inflate(
					R.layout.app_update_dialog, null);
			TextView version = (TextView) updateDialogView
					.findViewById(R.id.app_version_name);
			TextView date = (TextView) updateDialogView
					.findViewById(R.id.app_update_date);
			TextView content = (TextView) updateDialogView
					.findViewById(R.id.app_update_note);
			version.setText(downloader.context.getString(
					R.string.appupdate_version, downloader.versionName));
			// Drops the last space and everything after it, so "day time" becomes "day". A date
			// with no space makes substring(0, -1) throw. The field is overwritten, so a second
			// code 1 message would trim it again.
			downloader.releaseDate = downloader.releaseDate.substring(0,
					downloader.releaseDate.lastIndexOf(" "));
			date.setText(downloader.context.getString(
					R.string.appupdate_date, downloader.releaseDate));
			content.setText(downloader.context.getString(
					R.string.appupdate_content, downloader.releaseNote));
			
			UpdateDialog dialog = new UpdateDialog(downloader.context);
			dialog.showTitle();
			dialog.setCancelable();
			dialog.addContent(updateDialogView);
			dialog.showNextButton();
			// The listener dismisses this dialog and starts the download thread.
			dialog.showUpdateButton(new DownloadClickListener(this,dialog));
			dialog.show();
			break;
		case 4:
			// msg.obj must be an Integer from 0 to 100; any other type makes this cast throw.
			downloader.notification.contentView.setProgressBar(
					R.id.progressbar_notification, 100, (Integer) msg.obj,
					false);
			downloader.notification.contentView.setTextViewText(
					R.id.textivew_notification, downloader.context.getString(
							R.string.appupdate_download_progress, msg.obj));
			downloader.notificationManager.notify(downloader.notificationId,
					downloader.notification);
			break;
		case 5:
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			File file = new File((String) msg.obj);
			// The installer opens only for an existing absolute path, but the success toast and
			// the cancel run either way.
			if (file.exists() && file.isAbsolute()) {
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				downloader.context.startActivity(intent);
			}
			Toast.makeText(downloader.context,
					R.string.appupdate_result_download_succeed,
					Toast.LENGTH_SHORT).show();
			downloader.notificationManager.cancel(downloader.notificationId);
			break;
		}
	}

}
