/*
 * Root helpers built on two su paths and the default SharedPreferences. requestRoot probes su with
 * id and stores the answer as root_granted. hasRootAccess only reads that stored answer, so it
 * stays false until requestRoot has run on a rooted device. The uninstall and remove methods each
 * run one command through runRootCommand and return its exit status as a boolean.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.valrerix.actionpoint.model.AppInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Root helpers: whether the device has su, whether this app was granted root, and the commands
 * run in a root shell.
 */
public final class RootUtils {

	/** Whether the device has su. */
	public static boolean isRooted() {
		// Only checks two file locations; it does not run su.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	/** Whether this app was granted root, as requestRoot stored it. */
	public static boolean hasRootAccess(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("root_granted", false);
	}

	/**
	 * Asks su for root when the device has it, and stores the answer with this app's version code
	 * as grant_root_code, so that the grant dialog is not shown again for this version.
	 */
	public static void requestRoot(Context context) {
		if (!isRooted()) {
			return;
		}
		// 265 stays as the stored code when the package lookup fails.
		int versionCode = 265;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// id succeeds only if su opens a root shell, so its exit status stands for the grant.
		boolean granted = runRootCommandQuietly("id");
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("root_granted", granted).putInt("grant_root_code", versionCode).commit();
	}

	/** Uninstalls a user app in the root shell. */
	public static boolean rootUninstall(AppInfo info) {
		return runRootCommandQuietly(StringUtils.concat("pm uninstall ", info.getPackageName()));
	}

	/**
	 * Removes a system app's apk and odex files in the root shell, once PackageHelper.copyApk has
	 * backed them up.
	 */
	public static boolean rootRemoveSystemApp(AppInfo info) {
		// The && chain stops at the first failing step, so a failed remount deletes nothing and
		// returns false. rm -f counts a missing file as success.
		return runRootCommandQuietly(StringUtils.concat("mount -o remount,rw /system && rm -f ",
				info.getSourcePath(), " && rm -f ", info.getOdexPath()));
	}

	/** Runs one plain shell command and waits for it. */
	public static void runShellCommand(String command) {
		try {
			Runtime.getRuntime().exec(command).waitFor();
		} catch (Exception e) {
			Logger.error("RootUtils", StringUtils.concat(command, ": ", e.getMessage()));
		}
	}

	/** Runs the command in a root shell; true when the shell exits with 0. */
	static boolean runRootCommand(String command) throws IOException {
		Process process = Runtime.getRuntime().exec("su");
		DataOutputStream out = new DataOutputStream(process.getOutputStream());
		// The trailing exit ends the su shell, so waitFor returns after the command instead of
		// waiting for more input.
		out.writeBytes(StringUtils.concat(command, "\nexit\n"));
		out.close();
		try {
			return process.waitFor() == 0;
		} catch (InterruptedException e) {
			// An interruption is rethrown as IOException, which runRootCommandQuietly turns into
			// false.
			throw new IOException(e);
		}
	}

	private static boolean runRootCommandQuietly(String command) {
		try {
			return runRootCommand(command);
		} catch (IOException e) {
			Logger.error("RootUtils", StringUtils.concat(command, ": ", e.getMessage()));
			return false;
		}
	}
}
