/*
 * Builds a dialog from an inflated layout, making its icon, message, extra content and buttons
 * visible through separate calls before show attaches the layout to the dialog. The cancel button,
 * and the OK button when no listener is given, close the dialog through this object's onClick.
 */
package com.valrerix.actionpoint.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assistive.touch.R;

public final class GrantRootDialog implements View.OnClickListener {

	private View contentView;

	private Dialog dialog;

	public GrantRootDialog(Context context) {
		this.dialog = new Dialog(context, R.style.custom_dialog);
		this.contentView = View.inflate(context,
				R.layout.custom_dialog_layout_2, null);
	}

	public final void showTipIcon() {
		ImageView imageView = (ImageView) contentView
				.findViewById(R.id.dialog_icon_imageview);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.dialog_icon_tips);
	}

	/**
	 * A null listener makes OK just dismiss; a supplied listener replaces that, so it has to call
	 * dismiss itself if the dialog should close.
	 */
	public final void showOkButton(View.OnClickListener buttonListener) {
		View buttonLayout = contentView.findViewById(R.id.buttonPanel);
		buttonLayout.setVisibility(View.VISIBLE);
		Button button2 = (Button) contentView.findViewById(R.id.button2);
		button2.setText(R.string.dialog_button_ok);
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

	/**
	 * The message is a fixed string resource; nothing here lets a caller pass other text.
	 */
	public final void showMessage() {
		TextView title = (TextView) contentView.findViewById(R.id.message);
		title.setText(R.string.grant_root_2_app);
		title.setVisibility(View.VISIBLE);
	}


	/**
	 * Both button helpers reveal the shared buttonPanel, so either one alone shows the button row.
	 */
	public final void showCancelButton() {
		View buttonLayout = contentView.findViewById(R.id.buttonPanel);
		buttonLayout.setVisibility(View.VISIBLE);
		Button button1 = (Button) contentView.findViewById(R.id.button1);
		button1.setText(R.string.dialog_button_cancel);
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
