/*
 * Captures a context and a package list at construction and passes both unchanged to
 * PackageHelper.forceStop when run.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

/**
 * Hands the comma-separated package list to PackageHelper.forceStop on a worker thread.
 */
final class ForceStopRunnable implements Runnable {

	private final Context context;
	private final String command;

	ForceStopRunnable(Context context, String command) {
		this.context = context;
		this.command = command;
	}

	@Override
	public final void run() {
		PackageHelper.forceStop(context, command);
	}
}
