package com.valrerix.actionpoint.install;

/**
 * Told by UpdateChecker how the user left the screen: onChecked for the Home key, onCancelled for
 * the recent-apps key.
 */
public interface AccessCheckListener {

	void onChecked();

	void onCancelled();
}
