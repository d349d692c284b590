/*
 * Delivers screenshot results back to the UI. Code 101 swaps the current toast for a success toast
 * and opens the preview for the saved path. Code 102 shows an error toast. Both cases tell the
 * floating window to restore its state and clear SettingFragment.resumed.
 */
package com.valrerix.actionpoint.install;

import android.os.Handler;
import android.os.Message;

import com.assistive.touch.R;
import com.valrerix.actionpoint.PrintScreenActivity;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;

final class ScreenshotHandler extends Handler {

	final ScreenshotTask task;

	ScreenshotHandler(ScreenshotTask task) {
		// The no-argument Handler constructor binds to the Looper of the thread that creates the
		// ScreenshotTask.
		super();
		this.task = task;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Any other code, such as the 100 sent while the capture tool reports saving, passes
		// through with no action.
		switch (msg.what) {
		case 101:
			task.dismissNotification();
			task.showNotification(R.drawable.ic_toast_ok, task.context.getString(R.string.screenshot_noti_string));
			PrintScreenActivity.start(task.context,task.savedPath);
			ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
			SettingFragment.resumed = false;
			break;
		case 102:
			task.showNotification(R.drawable.ic_toast_error, task.context.getString(R.string.screenshot_error_string));
			ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
			SettingFragment.resumed = false;
			break;
		}
	}
}
