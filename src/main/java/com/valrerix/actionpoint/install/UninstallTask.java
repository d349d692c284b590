/*
 * Uninstalls a user app for a handler the caller supplies. With a stored root grant it sends 91,
 * runs pm uninstall and then sends 92 with the AppInfo or an empty 93. Without a grant it calls
 * PackageHelper.uninstall and sends nothing.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;

final class UninstallTask implements Runnable {

	private final Context context;
	private final Handler handler;
	private final AppInfo info;

	UninstallTask(Context context, Handler handler, AppInfo info) {
		this.context = context;
		this.handler = handler;
		this.info = info;
	}

	public final void run() {
		if (RootUtils.hasRootAccess(context)) {
			handler.sendMessage(handler.obtainMessage(91));
			if (RootUtils.rootUninstall(info)) {
				Message msg = new Message();
				msg.obj = info;
				msg.what = 92;
				handler.sendMessage(msg);
			} else {
				handler.sendMessage(handler.obtainMessage(93));
			}
		} else {
			PackageHelper.uninstall(context, info.getPackageName());
		}
	}
}
