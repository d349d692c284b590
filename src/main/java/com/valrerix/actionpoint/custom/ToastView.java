/*
 * Shows a full-screen toast-type window with a message and either an icon or a progress view,
 * added directly through a WindowManager. Each show adds or updates the window and restarts a
 * Timer; after 1000 ms HideToastTask sends message 111 to dismissHandler, whose DismissHandler
 * calls hide on that handler's thread to remove the window.
 */
package com.valrerix.actionpoint.custom;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;

import java.util.Timer;

public final class ToastView {

	/**
	 * Drawable id that makes show display the progress view instead of an icon.
	 */
	public static final Integer NO_ICON = -1;

	private WindowManager windowManager;

	private View toastView;

	public ToastView(Context context, WindowManager windowManager) {
		this.windowManager = windowManager;
		this.toastView = View.inflate(context,
				R.layout.custorm_toast_layout, null);
	}

	public void hide() {
		// Removes the view only while it is shown, so a hide after it is gone does nothing.
		if (toastView != null && toastView.isShown()) {
			windowManager.removeView(toastView);
		}
	}

	public void show(Integer drawableId, String message) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = 0;
		lp.y = 0;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;

		lp.type = WindowManager.LayoutParams.TYPE_TOAST;
		lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.format = PixelFormat.TRANSLUCENT;

		TextView text = (TextView) toastView
				.findViewById(R.id.custorm_toast_textview);
		text.setText(message);

		// This compares Integer references; an autoboxed -1 is the same cached object as NO_ICON,
		// so passing -1 or NO_ICON takes this branch.
		if (drawableId == NO_ICON) {
			toastView.findViewById(R.id.custorm_toast_layout_progress)
					.setVisibility(View.VISIBLE);
			toastView.findViewById(R.id.custorm_toast_layout_img)
					.setVisibility(View.GONE);
		} else {
			ImageView imageView = (ImageView) toastView
					.findViewById(R.id.custorm_toast_layout_img);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(drawableId);
			toastView.findViewById(R.id.custorm_toast_layout_progress)
					.setVisibility(View.GONE);
		}

		// A toast already on screen is updated in place, since adding the same view twice makes
		// the WindowManager throw.
		if (toastView.isShown()) {
			windowManager.updateViewLayout(toastView, lp);
		} else {
			windowManager.addView(toastView, lp);
		}

		// Hide the toast again after the delay
		long delay = 1000;
		// Each call cancels the last timer and starts its own, so the hide fires 1000 ms after the
		// latest show.
		if (delay > 0) {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			HideToastTask hideTask = new HideToastTask(this);
			timer.schedule(hideTask, delay);
		}
	}

	/**
	 * Created with the ToastView, so messages run on that thread's looper rather than on the timer
	 * thread.
	 */
	Handler dismissHandler = new DismissHandler(this);

	private Timer timer;
}
