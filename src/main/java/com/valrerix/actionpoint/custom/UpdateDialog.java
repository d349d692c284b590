/*
 * Builds an update prompt dialog from an inflated layout, with a title, extra content and two
 * buttons revealed by separate calls before show attaches the layout to the dialog. The next
 * button, and the update button when no listener is given, close the dialog through this object's
 * onClick.
 */
package com.valrerix.actionpoint.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assistive.touch.R;

public final class UpdateDialog implements View.OnClickListener {

	private View contentView;

	private Dialog dialog;

	public UpdateDialog(Context context) {
		this.dialog = new Dialog(context, R.style.custom_dialog);
		this.contentView = View.inflate(context, R.layout.custom_dialog, null);
	}

	/**
	 * Only turns cancelling on; no call here turns it off.
	 */
	public final void setCancelable() {
		dialog.setCancelable(true);
	}

	public final void showUpdateButton(View.OnClickListener buttonListener) {
		Button button2 = (Button) contentView
				.findViewById(R.id.custom_dialog_button2);
		button2.setText(R.string.appupdate_button_update);
		// A null listener makes the update button just dismiss; a supplied listener replaces that
		// and must dismiss the dialog itself if it should close.
		if (buttonListener == null) {
			button2.setOnClickListener(this);
		} else {
			button2.setOnClickListener(buttonListener);
		}
		button2.setVisibility(View.VISIBLE);
	}

	/**
	 * Each call adds one more view into view_layout, so repeated calls stack views; the parameter
	 * shadows the field, hence this.contentView.
	 */
	public final void addContent(View contentView) {
		LinearLayout viewLayout = (LinearLayout) this.contentView
				.findViewById(R.id.view_layout);
		viewLayout.addView(contentView);
		viewLayout.setVisibility(View.VISIBLE);
	}

	public final void showTitle() {
		TextView title = (TextView) contentView
				.findViewById(R.id.custom_dialog_title);
		title.setText(R.string.appupdate_title);
		title.setVisibility(View.VISIBLE);
	}

	/**
	 * This button always just dismisses the dialog.
	 */
	public final void showNextButton() {
		Button button1 = (Button) contentView
				.findViewById(R.id.custom_dialog_button1);
		button1.setText(R.string.appupdate_button_next);
		button1.setOnClickListener(this);
		button1.setVisibility(View.VISIBLE);
	}

	/**
	 * The layout is attached here, so the reveal calls edit the same view whether they come before
	 * or after show.
	 */
	public final void show() {
		dialog.setContentView(contentView);
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
