/*
 * Checked-change listener that ignores every change, so a checkbox using it records nothing.
 */
package com.valrerix.actionpoint.install;

import android.widget.CompoundButton;

final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
