/*
 * Asks the PackageManager for a package's icon. When NameNotFoundException reports that the
 * package is not installed, it falls back to the generic activity icon instead of throwing.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class IconLoader {

	/** The app's icon, or the platform's default icon when the package is gone. */
	public static Drawable loadIcon(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return pm.getDefaultActivityIcon();
		}
	}
}
