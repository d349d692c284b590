/*
 * Holds the state of one app-update flow, shared by the check task, UpdateHandler and the download
 * thread. It keeps the context, the progress notification, an optional progress dialog and the
 * release fields. startDownload records whether the run is silent and shows a non-cancelable
 * progress dialog when it is not. It then starts UpdateCheckTask on a new thread, and results come
 * back through handler.
 */
package com.valrerix.actionpoint.install;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.assistive.touch.R;

/**
 * 文件下载的封装
 */
public final class UpdateDownloader {

	/**
	 * The same id is used for every progress update and cancel, so a single notification is
	 * reused.
	 */
	final int notificationId = 1003;
	/**
	 * Created in a field initializer through Handler's no-argument constructor, so it binds to the
	 * looper of the thread that constructs this object.
	 */
	Handler handler = new UpdateHandler(this);
	public Context context;
	Notification notification;
	NotificationManager notificationManager;
	ProgressDialog progressDialog;
	String apkUrl;
	String releaseDate;
	String versionName;
	String releaseNote;
	boolean silent;

	public UpdateDownloader(Context context) {
		this.context = context;
		notification = new Notification(R.drawable.notify_download, "",
				System.currentTimeMillis());
		notification.icon = android.R.drawable.stat_sys_download;
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentView = new RemoteViews(this.context
				.getPackageName(), R.layout.notification_layout);
		notification.contentView.setProgressBar(R.id.progressbar_notification,
				100, 0, false);
		notification.contentView.setTextViewText(R.id.textivew_notification,
				this.context.getString(R.string.appupdate_download_progress,
						"0"));
		notification.contentIntent = PendingIntent.getActivity(this.context, 0,
				new Intent(), 0);
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public final void startDownload(boolean isSilent) {
		silent = isSilent;
		if (!isSilent) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		new Thread(new UpdateCheckTask(this)).start();
	}
}
