/*
 * Click listener that dismisses the given ClearResultDialog, so a tap on that dialog's content
 * closes it.
 */
package com.valrerix.actionpoint.custom;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final ClearResultDialog clearResultDialog;

	DismissClickListener(ClearResultDialog clearResultDialog) {
		this.clearResultDialog = clearResultDialog;
	}

	@Override
	public void onClick(View v) {
		clearResultDialog.dismiss();
	}
}
