/*
 * Fixed paths on external storage for the app folder and its subfolders, computed once when the
 * class loads.
 */
package com.valrerix.actionpoint.storage;

import android.os.Environment;

import java.io.File;


public final class StoragePaths {

	/**
	 * Read once at class load; later changes to external storage do not update these values.
	 */
	public static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static final String appDir = externalStorageDir + File.separator
			+ "actionpoint_zds";

	/**
	 * Paths built with a trailing File.separator take a file name appended directly; the literal
	 * paths below have no trailing slash.
	 */
	public static final String systemBackupDir = appDir + File.separator
			+ "systembackup" + File.separator;

	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/actionpoint_zds/imagecache";

	public static final String themeDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/actionpoint_zds/theme";

	/**
	 * Holds the same path as imageCacheDir.
	 */
	public static final String imageCacheDirAlt = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/actionpoint_zds/imagecache";

	public static final String screenShotCacheDir = appDir + File.separator
			+ "screen_shot_cache" + File.separator;

	public static final String screenShotDir = appDir + File.separator
			+ "screenshot" + File.separator;
}
