/*
 * Carries out a tap on a PanelAdapter cell. The captured type chooses between opening a URL,
 * launching an app, calling a number, or opening FavouriteActivity at the cell's position. After
 * any branch it posts the hide message and then the state message to the floating window's
 * handler.
 */
package com.valrerix.actionpoint.adapater;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.valrerix.actionpoint.FavouriteActivity;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.install.StringUtils;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;

import java.util.Iterator;

final class PanelItemClickListener implements View.OnClickListener {
	private final int type;
	private final String data;
	private final int position;
	final PanelAdapter adapter;

	PanelItemClickListener(PanelAdapter adapter, int type, String data, int position) {
		this.adapter = adapter;
		this.type = type;
		this.data = data;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (type == 0) { /* 书签 */
			jumpToWebpage(adapter.context, this.data);
		} else if (1 == type) { /* 应用程序 */
			openApk(adapter.context, this.data);
		} else if (2 == type) { /* 联系人 */
			call(adapter.context, data);
		} else {
			FavouriteActivity.start(adapter.context, this.position);
		}
		CollectControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
		ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
	}

	private static void jumpToWebpage(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// NEW_TASK is required when startActivity is called from a Context that is not an
		// Activity, which the adapter's context may be.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void openApk(Context context, String packageName) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(packageInfo.packageName);
			// Only the package is set on an ACTION_MAIN intent, with no category, so the first
			// resolved activity is launched. A package with no such activity resolves nothing, and
			// the tap opens nothing.
			Iterator<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(resolveIntent, 0)
					.iterator();
			ResolveInfo info = activities.hasNext() ? activities.next() : null;
			if (info != null) {
				String activityPackage = info.activityInfo.packageName;
				String activityName = info.activityInfo.name;
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.setComponent(new ComponentName(activityPackage, activityName));
				context.startActivity(launchIntent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static void call(Context context, String number) {
		// ACTION_CALL places the call directly, which Android allows only with the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(StringUtils.concat("tel:", number)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
