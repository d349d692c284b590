/*
 * Tapping the collect overlay's root view posts message 88 and then message 64 to the
 * FloatingWindowManager handler, not to the handler CollectControl stored.
 */
package com.valrerix.actionpoint.overlay;

import android.view.View;

import com.valrerix.actionpoint.session.FloatingWindowManager;

final class CollectControlClickListener implements View.OnClickListener {
	final CollectControl owner;
	
	CollectControlClickListener(CollectControl owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CollectControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
		ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
	}

}
