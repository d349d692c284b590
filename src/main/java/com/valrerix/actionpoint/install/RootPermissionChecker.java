/*
 * Decides whether to prompt the user for root. The prompt is a grant dialog with a tip icon,
 * message, cancel and OK buttons and a skip checkbox. The OK click goes to RootGrantClickListener
 * along with the dialog and the context. The grant_root_code preference is only read here, never
 * written.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.assistive.touch.R;
import com.valrerix.actionpoint.custom.GrantRootDialog;

public final class RootPermissionChecker {

	/**
	 * With su present and root not yet granted, the grant dialog shows until the stored grant_root_code
	 * reaches this app's version code. Without root, root is requested on a background thread with
	 * no dialog.
	 */
	public static void checkRootPermission(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		if (RootUtils.isRooted()) {
			if (!RootUtils.hasRootAccess(ctx)) {
				int grantedVersion = prefs.getInt(
						"grant_root_code", 0);
				int targetVersion;
				try {
					// The app's own version code is the target that the stored code must reach to
					// stop the prompt.
					targetVersion = ctx.getPackageManager().getPackageInfo(
							ctx.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					// Fallback target when the app's package info can't be read, so the comparison
					// still runs.
					targetVersion = 265;
				}
				// Example: with nothing stored the read gives 0, so a target of 265 shows the
				// dialog. A stored code equal to or above the target skips it.
				if (grantedVersion < targetVersion) {
					GrantRootDialog dialog = new GrantRootDialog(ctx);
					dialog.showTipIcon();
					dialog.showMessage();
					dialog.showCancelButton();
					CheckBox skipCheckBox = new CheckBox(ctx);
					skipCheckBox.setButtonDrawable(R.drawable.checkbox_background);
					skipCheckBox.setText(R.string.next_not_tips);
					skipCheckBox.setTextColor(ctx.getResources().getColor(R.color.secondary_textcolor));
					// The checkbox state is not saved by this listener.
					skipCheckBox.setOnCheckedChangeListener(new NoOpCheckedListener());
					dialog.addContent(skipCheckBox);
					dialog.showOkButton(new RootGrantClickListener(dialog, ctx));
					dialog.show();
				}
			}
		} else {
			Thread t = new Thread(new RootGrantContextRunnable(ctx));
			t.start();
		}
	}
}
