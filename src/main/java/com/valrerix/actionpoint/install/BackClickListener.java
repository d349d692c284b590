/*
 * Click listener that finishes the activity it was built with, on every click, closing that
 * screen.
 */
package com.valrerix.actionpoint.install;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
