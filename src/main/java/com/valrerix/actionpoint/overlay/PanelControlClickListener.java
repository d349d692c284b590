/*
 * Unless AppSettings reports the panel pinned, a tap on its root view posts message 86 and then
 * message 64 to the handler PanelControl stored.
 */
package com.valrerix.actionpoint.overlay;

import android.view.View;

import com.valrerix.actionpoint.install.AppSettings;

final class PanelControlClickListener implements View.OnClickListener {
	final PanelControl owner;
	
	PanelControlClickListener(PanelControl owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(!AppSettings.isPanelPinned(owner.context)){
			PanelControl.sendHideMessage(owner.handler);
			ActionPointWindow.sendStateMessage(owner.handler);			
		}
	}
}
