/*
 * Reads and writes boolean switches in the private preferences file named setting, each under its
 * own key with its own default. The setters use commit, so the value is stored before they return
 * and any later read sees it.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's switches, kept in the "setting" preferences.
 */
public final class AppSettings {

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/** The floating point; on until the user switches it off. */
	public static boolean isActionPointEnabled(Context context) {
		return settings(context).getBoolean("actionPoint", true);
	}

	public static void setActionPointEnabled(Context context, boolean enabled) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		settings(context).edit().putBoolean("actionPoint", enabled).commit();
	}

	/**
	 * Start with the phone; off until switched on. ScreenBroadcastReceiver reads the same key when
	 * the screen goes off.
	 */
	public static boolean isPowerBootEnabled(Context context) {
		return settings(context).getBoolean("lockScreenStart", false);
	}

	public static void setPowerBootEnabled(Context context, boolean enabled) {
		settings(context).edit().putBoolean("lockScreenStart", enabled).commit();
	}

	/** A pinned panel stays on screen; SettingFragment shows the same key. */
	public static boolean isPanelPinned(Context context) {
		// No setter for this key exists in this class, so the default false holds until other code
		// writes panelContrl.
		return settings(context).getBoolean("panelContrl", false);
	}

	/** Whether the camera torch was last switched on. */
	public static boolean isFlashOn(Context context) {
		return settings(context).getBoolean("flashOn", false);
	}

	public static void setFlashOn(Context context, boolean on) {
		settings(context).edit().putBoolean("flashOn", on).commit();
	}
}
