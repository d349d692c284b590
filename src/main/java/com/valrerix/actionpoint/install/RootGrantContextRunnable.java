/*
 * Runnable that asks for root through RootUtils.requestRoot with the stored context, so the
 * request can run on a worker thread.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

final class RootGrantContextRunnable implements Runnable {

	private final Context context;

	RootGrantContextRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		RootUtils.requestRoot(context);
	}
}
