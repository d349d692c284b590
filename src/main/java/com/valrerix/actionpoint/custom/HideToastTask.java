/*
 * Timer task that sends message 111 to its ToastView's dismissHandler, so the hide runs off the
 * timer thread.
 */
package com.valrerix.actionpoint.custom;

import java.util.TimerTask;

final class HideToastTask extends TimerTask {

	private final ToastView toastView;

	HideToastTask(ToastView toastView) {
		this.toastView = toastView;
	}

	@Override
	public void run() {
		toastView.dismissHandler.sendEmptyMessage(111);
	}
}
