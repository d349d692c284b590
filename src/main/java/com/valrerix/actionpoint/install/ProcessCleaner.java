package com.valrerix.actionpoint.install;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import com.valrerix.actionpoint.h.database.KeepListChecker;
import com.valrerix.actionpoint.model.CleanResult;

import java.util.List;

/**
 * Background process killer.
 *
 * Scans running processes, checks each against the keep list,
 * and terminates non-essential background apps. Tracks the count and
 * the summed PSS memory of the killed processes.
 */
public final class ProcessCleaner {

	/**
	 * Returns the number of processes killed. It also returns their summed PSS times 1000, stored
	 * in the result's freedMemory field.
	 */
	public static CleanResult killBackgroundApps(Context ctx) {
		CleanResult result = new CleanResult();
		long freedMemory = 0;

		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ApplicationInfo> allApps = ctx.getPackageManager().getInstalledApplications(0);
		List<RunningAppProcessInfo> runningProcs = am.getRunningAppProcesses();
		int killCount = 0;
		String killedPackages = "";

		for (RunningAppProcessInfo proc : runningProcs) {
			// A process with no package list cannot be matched to an installed app, so it is
			// skipped.
			if (proc.pkgList == null || proc.pkgList.length == 0)
				continue;

			// Only the first package of a process is compared with installed apps and the keep
			// list.
			String procName = proc.pkgList[0];
			// The app never kills its own process.
			if (procName.equals(ctx.getPackageName()))
				continue;

			for (ApplicationInfo appInfo : allApps) {
				if (appInfo.sourceDir == null)
					continue;
				if (!procName.equals(appInfo.packageName))
					continue;
				if (KeepListChecker.isKept(ctx, procName))
					continue;

				killCount++;
				Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[] { proc.pid });
				// getTotalPss is in kilobytes. For example, 2048 KB adds 2,048,000.
				freedMemory += memInfos[0].getTotalPss() * 1000;

				// Names are collected only when the app was granted root. They are joined with commas,
				// for example "a,b", for a force-stop pass after the loop.
				if (RootUtils.hasRootAccess(ctx)) {
					if (killedPackages.length() == 0) {
						killedPackages = killedPackages + procName;
					} else {
						killedPackages = killedPackages + "," + procName;
					}
				}

				am.restartPackage(procName);
				// killBackgroundProcesses exists only from Froyo on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					am.killBackgroundProcesses(procName);
				}
				Process.killProcess(proc.pid);
			}
		}

		// The force-stop pass runs on a new thread, and only when at least one name was collected.
		if (killedPackages.length() > 0) {
			Thread t = new Thread(new ForceStopRunnable(ctx, killedPackages));
			t.start();
		}

		result.setCount(killCount);
		result.setFreedMemory(freedMemory);
		return result;
	}
}
