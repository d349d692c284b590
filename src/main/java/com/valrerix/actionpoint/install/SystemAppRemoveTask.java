/*
 * Removes a system app for a handler the caller supplies. With a stored root grant it sends 91
 * first, backs up the APK, runs RootUtils.rootRemoveSystemApp and then sends 94 with the AppInfo
 * on success or an empty 95 on failure. Without a grant it sends 96 with the AppInfo.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valrerix.actionpoint.model.AppInfo;

final class SystemAppRemoveTask implements Runnable {

	private final Context context;
	private final Handler handler;
	private final AppInfo info;

	SystemAppRemoveTask(Context context, Handler handler, AppInfo info) {
		this.context = context;
		this.handler = handler;
		this.info = info;
	}

	public final void run() {
		if (RootUtils.hasRootAccess(context)) {
			handler.sendMessage(handler.obtainMessage(91));
			PackageHelper.copyApk(info);
			if (RootUtils.rootRemoveSystemApp(info)) {
				Message msg = new Message();
				msg.obj = info;
				msg.what = 94;
				handler.sendMessage(msg);
			} else {
				handler.sendMessage(handler.obtainMessage(95));
			}
		} else {
			Message msg1 = new Message();
			msg1.obj = info;
			msg1.what = 96;
			handler.sendMessage(msg1);
		}
	}

}
