/*
 * Shows the outcome of a cleanup in a styled dialog built from an inflated layout. Callers fill it
 * with showResult and open it with show, which attaches the layout and makes a tap anywhere on it
 * dismiss the dialog through a DismissClickListener.
 */
package com.valrerix.actionpoint.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.assistive.touch.R;

public final class ClearResultDialog implements View.OnClickListener {

	private View contentView;

	private Dialog dialog;

	private Activity activity;

	public ClearResultDialog(Activity activity) {
		this.dialog = new Dialog(activity, R.style.custom_dialog);
		this.contentView = View.inflate(activity,
				R.layout.shortcut_clear_result_dialog, null);
		this.activity = activity;
	}

	public View getContentView() {
		return contentView;
	}

	public void showResult(int count, String freedSize, String speedUp) {

		TextView tip1 = (TextView) contentView
				.findViewById(R.id.clear_result_tip_1);
		TextView tip2 = (TextView) contentView
				.findViewById(R.id.clear_result_tip_2);
		TextView tip3 = (TextView) contentView
				.findViewById(R.id.clear_result_tip_3);
		TextView tip4 = (TextView) contentView
				.findViewById(R.id.clear_result_tip_4);

		// With a count of zero only the first line stays, replaced by a fixed message, and the
		// other three are hidden.
		if (count == 0) {
			tip1.setText(R.string.clear_result_tip_5);
			tip2.setVisibility(View.GONE);
			tip3.setVisibility(View.GONE);
			tip4.setVisibility(View.GONE);
		} else {
			// Each value is formatted into its string resource, e.g. a count of 3 fills the
			// placeholder of the first tip.
			tip1.setText(activity.getString(R.string.clear_result_tip_1, count));
			tip2.setText(activity.getString(R.string.clear_result_tip_2, freedSize));
			tip3.setText(activity.getString(R.string.clear_result_tip_3, speedUp));
		}
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		dialog.setOnCancelListener(cancelListener);
	}

	public void show() {
		contentView.setOnClickListener(new DismissClickListener(this));
		// showResult edits this same view, so it takes effect whether called before or after show.
		dialog.setContentView(contentView);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
