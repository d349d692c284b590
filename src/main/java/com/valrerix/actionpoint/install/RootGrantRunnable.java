/*
 * Runnable that requests root through RootUtils with the stored context. The listener it receives
 * is kept in a field, but run does not use it.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

final class RootGrantRunnable implements Runnable {

	final RootGrantClickListener listener;
	private final Context context;

	RootGrantRunnable(RootGrantClickListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void run() {
		RootUtils.requestRoot(context);
	}
}
