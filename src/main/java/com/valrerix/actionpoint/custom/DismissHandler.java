/*
 * Handler that hides its ToastView on message 111, letting the timer thread in HideToastTask pass
 * the hide to this handler's thread; other codes are ignored.
 */
package com.valrerix.actionpoint.custom;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

	private final ToastView toastView;

	DismissHandler(ToastView toastView) {
		this.toastView = toastView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 111:
			toastView.hide();
			break;
		}
	}
}
