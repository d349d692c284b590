/*
 * Converts 3dp to pixels and rounds half up: at density 2.0, 3 * 2.0 + 0.5 = 6.5, which truncates
 * to 6.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

public final class DisplayUtil {

	/** Height in pixels of the tab indicator under the tabs: 3dp. */
	public static int getIndicatorHeight(Context context) {
		return (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
