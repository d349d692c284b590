/*
 * A receiver that registers itself on its stored context and turns the reason extra of each
 * broadcast into a listener call. Any other reason, or none, is ignored.
 */
package com.valrerix.actionpoint.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-system-dialogs broadcast between start() and stop(), and tells the
 * listener when the user leaves with the Home key or the recent-apps key.
 */
public final class HomeKeyWatcher extends BroadcastReceiver {

	private final Context context;
	/**
	 * Set this before start, because onReceive calls it directly.
	 */
	private HomeKeyListener listener;

	public HomeKeyWatcher(Context context) {
		this.context = context;
	}

	public final void setListener(HomeKeyListener listener) {
		this.listener = listener;
	}

	/**
	 * start and stop go in pairs: unregisterReceiver throws IllegalArgumentException when stop
	 * runs without a matching start.
	 */
	public final void start() {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public final void stop() {
		context.unregisterReceiver(this);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason)) {
			listener.onHomePressed();
		} else if ("recentapps".equals(reason)) {
			listener.onRecentAppsPressed();
		}
	}
}
