/*
 * Manages one static loading popup that shows the uninstall loading message. show works as a
 * toggle: called while the popup is showing, it dismisses it; otherwise any old popup is dropped
 * and a new one is inflated and shown at the centre of the parent's window. All state is static,
 * so one popup exists at a time.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.assistive.touch.R;

public final class ProgressPopup {

	private static Context activity;
	private static PopupWindow popupWindow;
	private static View progressView;

	public static void dismiss() {
		// A popup that exists but is no longer showing keeps its reference here until the next
		// show replaces it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public static void show(Context context, View parent) {
		activity = context;
		if (popupWindow != null && popupWindow.isShowing()) {
			dismiss();
		} else {
			dismiss();
			progressView = View.inflate(context, R.layout.ios_progress_dialog, null);
			TextView progressDialogTitle = (TextView) progressView.findViewById(R.id.ios_progress_msg);
			progressDialogTitle.setText(R.string.uninstall_app_loading);
			popupWindow = new PopupWindow(progressView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			popupWindow.setBackgroundDrawable(dw);
			// Focusable, so the popup takes key and touch focus while it is up.
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			popupWindow.showAsDropDown(parent, 0, 0);
		}
	}
}
