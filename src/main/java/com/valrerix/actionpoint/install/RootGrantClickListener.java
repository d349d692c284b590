/*
 * Click handler for GrantRootDialog. It starts RootGrantRunnable with this listener and the stored
 * context on a new thread, so the root request stays off the UI thread.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.view.View;

import com.valrerix.actionpoint.custom.GrantRootDialog;

final class RootGrantClickListener implements View.OnClickListener {

	private final GrantRootDialog dialog;
	private final Context context;

	RootGrantClickListener(GrantRootDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// The root request runs on its own thread. The dialog closes without waiting for the
		// result.
		Thread t = new Thread(new RootGrantRunnable(this, context));
		t.start();
		dialog.dismiss();
	}
}
