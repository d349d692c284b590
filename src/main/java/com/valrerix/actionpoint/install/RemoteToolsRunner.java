/*
 * Builds a two-line script and hands it to RootUtils.runRootCommand. The first line exports
 * CLASSPATH as the jar's absolute path; the second launches com.valrerix.remotetools.Main with the
 * method and packages.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Runs the device-side tool RemoteTools.jar, copied into the files dir, through app_process in a
 * root shell.
 */
public final class RemoteToolsRunner {

	private final Context context;

	public RemoteToolsRunner(Context context) {
		this.context = context;
	}

	/** Calls the tool's method with a comma-separated list of packages. */
	public final void run(String method, String packages) throws IOException {
		String jar = new File(context.getFilesDir(), "RemoteTools.jar").getAbsolutePath();
		// Example: run("m", "p1,p2") sends the export line, then "app_process /system/bin
		// com.valrerix.remotetools.Main m p1,p2".
		RootUtils.runRootCommand(StringUtils.concat("export CLASSPATH=", jar,
				"\napp_process /system/bin com.valrerix.remotetools.Main ", method, " ", packages));
	}
}
