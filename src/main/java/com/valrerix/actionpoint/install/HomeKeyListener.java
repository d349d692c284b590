/*
 * These callbacks come from HomeKeyWatcher.onReceive, so they run on the main thread.
 */
package com.valrerix.actionpoint.install;

/**
 * Told by HomeKeyWatcher how the user left the screen: onHomePressed for the Home key,
 * onRecentAppsPressed for the recent-apps key.
 */
public interface HomeKeyListener {

	void onHomePressed();

	void onRecentAppsPressed();
}
