/*
 * Static helpers for Android packages. They read an APK archive's label, icon, version and install
 * state into an AppInfo, copy an APK and any odex file into the backup directory, and recognise
 * system or vendor package names. They also open the system screens for app details, install and
 * uninstall. Force-stop works through a RemoteTools.jar, which is copied from assets into the
 * app's files dir before first use. Uninstall and system-app removal run as tasks on new threads
 * and report to the Handler the caller passes in.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PackageHelper {

	/**
	 * Matched by isSystemPackage against whole names, unlike the prefix tests in isVendorPackage.
	 */
	private static String[] SYSTEM_PACKAGES = new String[] {
			"com.android.launcher", "com.android.phone", "android",
			"com.google.android.gsf", "com.android.systemui" };
	public static final String EXTERNAL_STORAGE = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Each entry is the external storage root plus a folder path ending in a slash, so a file name
	 * can be appended directly.
	 */
	public static final String[] DOWNLOAD_DIRS = {
			StringUtils.concat(EXTERNAL_STORAGE, "/AndroidOptimizer/backup/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/digua/downs/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/Yingyonghui/apk/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/QQBrowser/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/91market/apps/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/baidu/flyflow/downloads/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/baidu/hao123/downloads/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/baidu/SearchBox/downloads/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/BZH/MARKET/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/DolphinBrowserCN/download/"),
			StringUtils.concat(EXTERNAL_STORAGE,
					"/DolphinBrowserPad/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/gfan/market/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/ggmarket/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/gomarket/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/LEDOWN/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/mumayi/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/MxBrowser/Downloads/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/nDuoaMarket/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/qihoo_browser/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/qixiazi/download/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/TDDOWNLOAD/"),
			StringUtils.concat(EXTERNAL_STORAGE,
					"/tencent/QQAppMarketHD/apk/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/TTDownload/installapk/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/ucappstore/apk/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/UCDLFiles/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/UCDownloads/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/wandoujia/app/"),
			StringUtils.concat(EXTERNAL_STORAGE, "/XMarket/download/") };

	public static void forceStop(Context c, String packageName) {
		// The jar is copied only when absent, so a copy that already exists is never replaced
		// here.
		if (!new File(c.getFilesDir(), "RemoteTools.jar").exists()) {
			FileHelper.copyAssetToFiles(c, "RemoteTools.jar");
		}
		try {
			// A failure only prints the stack trace, so callers get no sign of whether the package
			// stopped.
			new RemoteToolsRunner(c).run("forceStopPackage", packageName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void startUninstallTask(AppInfo info, Context context,
			Handler handler) {
		new Thread(new UninstallTask(context, handler, info)).start();
	}

	/**
	 * Fills info from the APK whose path is info.getUrl(). Returns false when the file is missing,
	 * the archive cannot be parsed, or any step throws. Size, date and source path are set before
	 * parsing, so info may be partly filled even when this returns false.
	 */
	public static boolean readPackageInfo(Context context, AppInfo info) {
		String apkPath = info.getUrl();

		File sourceFile = new File(apkPath);
		if (!sourceFile.exists()) {
			return false;
		}

		info.setLastModified(sourceFile.lastModified());
		info.setSourcePath(apkPath);
		info.setSize(sourceFile.length());

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, 0);
			if (archiveInfo == null || archiveInfo.applicationInfo == null) {
				return false;
			}
			ApplicationInfo appInfo = archiveInfo.applicationInfo;
			// The archive's own resources are read from its path
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;

			if (appInfo != null) {
				// A zero resource id means the manifest declares none, so the icon is left unset.
				if (appInfo.icon != 0) {
					info.setIcon(appInfo.loadIcon(pm)); // Get the app's icon
				}

				if (appInfo.labelRes != 0) {
					info.setTitle(appInfo.loadLabel(pm).toString()); // Get the app's title
				} else {
					// With no label resource, the file name minus its last extension is used:
					// "Foo.v2.apk" gives "Foo.v2". A name with no dot makes lastIndexOf return -1,
					// substring throws, and the catch returns false.
					String name = sourceFile.getName();
					info.setTitle(name.substring(0, name.lastIndexOf(".")));
				}

				info.setPackageName(appInfo.packageName);
				PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
				if (pkgInfo != null) {
					// The version name put here is always replaced below by one of the
					// install-state tips.
					info.setDescription(pkgInfo.versionName);
					info.setVersionCode(pkgInfo.versionCode);
				}

				// getPackageInfo throws for an absent package, and that exception is swallowed, so
				// null here means not installed.
				PackageInfo targetPackageInfo = null;
				try {
					targetPackageInfo = pm.getPackageInfo(info.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				}

				if (targetPackageInfo != null) {
					info.setInstalled(true);
					info.setSelected(true);
					// A higher archive version code picks the higher-version tip; an equal or
					// lower code picks the other tip. Installed packages end up selected either
					// way, and uninstalled ones never do.
					if (info.getVersionCode() > targetPackageInfo.versionCode) {
						info.setDescription(context.getString(R.string.app_install_version_hight_tip));
					} else {
						info.setDescription(context.getString(R.string.app_install_version_low_tip));
						info.setSelected(true);
					}

				} else {
					info.setInstalled(false);
					info.setSelected(false);
					info.setDescription(context.getString(R.string.app_not_install_tip));
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the file at getSourcePath() into StoragePaths.systemBackupDir, then the file at
	 * getOdexPath() if one exists. Old backups with the same names are deleted first. If a copied
	 * byte count differs from the source length, that backup is deleted and false is returned. Any
	 * exception also yields false.
	 */
	public static boolean copyApk(AppInfo appInfo) {
		File dir = new File(StoragePaths.systemBackupDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Takes the text after the last slash. With no slash, lastIndexOf returns -1 and the +1
		// keeps the whole path.
		String name = appInfo.getSourcePath().substring(appInfo.getSourcePath().lastIndexOf("/") + 1,
				appInfo.getSourcePath().length());
		String systemBackupUrl = StoragePaths.systemBackupDir + name;
		// A source named "Foo" is backed up as "Foo.apk".
		if (!systemBackupUrl.endsWith(".apk")) {
			systemBackupUrl = systemBackupUrl + ".apk";
		}
		File systemBackUpFile = new File(systemBackupUrl);
		if (systemBackUpFile.exists()) {
			systemBackUpFile.delete();
		}

		// Every ".apk" in the name becomes ".odex", so "Foo.apk" maps to "Foo.odex".
		String odexName = name.replace(".apk", ".odex");
		String systemBackupOdexUrl = StoragePaths.systemBackupDir + odexName;
		File systemBackUpOdexFile = new File(systemBackupOdexUrl);
		if (systemBackUpOdexFile.exists()) {
			systemBackUpOdexFile.delete();
		}

		try {
			systemBackUpFile.createNewFile();
			InputStream in = new FileInputStream(new File(appInfo.getSourcePath()));
			OutputStream out = new FileOutputStream(systemBackupUrl);
			byte[] buffer = new byte[1024];
			int read;
			int nowLength = 0;
			while ((read = in.read(buffer)) > 0) {
				nowLength += read;
				out.write(buffer, 0, read);
			}
			// Comparing with the source length catches a short copy; the partial backup is removed
			// before returning false.
			if (nowLength != new File(appInfo.getSourcePath()).length()) {
				out.close();
				in.close();
				systemBackUpFile.delete();
				return false;
			}
			out.flush();
			out.close();
			in.close();

			// The odex copy is optional, so a missing odex still returns true.
			if (new File(appInfo.getOdexPath()).exists()) {
				systemBackUpOdexFile.createNewFile();
				InputStream inOdex = new FileInputStream(new File(
						appInfo.getOdexPath()));
				OutputStream outOdex = new FileOutputStream(
						systemBackUpOdexFile);
				byte[] buffer2 = new byte[1024];
				int read2;
				int nowLength2 = 0;
				while ((read2 = inOdex.read(buffer2)) > 0) {
					nowLength2 += read2;
					outOdex.write(buffer2, 0, read2);
				}
				if (nowLength2 != new File(appInfo.getOdexPath()).length()) {
					outOdex.close();
					inOdex.close();
					systemBackUpOdexFile.delete();
					return false;
				}
				outOdex.flush();
				outOdex.close();
				inOdex.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Linear scan with exact equality. equals is called on the list entries, so a null name simply
	 * returns false.
	 */
	public static boolean isSystemPackage(String packageName) {
		boolean isSystem = false;
		for (String string : SYSTEM_PACKAGES) {
			if (string.equals(packageName)) {
				isSystem = true;
				break;
			}
		}
		return isSystem;
	}

	/**
	 * Tries three screens in turn, each only when the previous startActivity throws. First the
	 * settings activity by explicit class name with both extra keys, then the public
	 * application-details action, and last the uninstall screen.
	 */
	public static void openAppDetails(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
			intent.putExtra("pkg", packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			try {
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
								.fromParts("package", packageName, null));
				context.startActivity(intent);
			} catch (Exception e2) {
				uninstall(context, packageName);
			}
		}

	}

	public static void startSystemAppRemoveTask(AppInfo info, Context context,
			Handler handler) {
		new Thread(new SystemAppRemoveTask(context, handler, info)).start();
	}

	/**
	 * These are prefix tests, so "com.lg" also matches "com.lgfoo", and any name containing
	 * ".launcher" counts as well. A null name throws.
	 */
	public static boolean isVendorPackage(String packageName) {
		return packageName.startsWith("com.android")
				|| packageName.startsWith("com.google")
				|| packageName.startsWith("com.htc")
				|| packageName.startsWith("android")
				|| packageName.startsWith("com.sonyericsson")
				|| packageName.startsWith("com.adobe")
				|| packageName.startsWith("com.huawei")
				|| packageName.startsWith("com.cyanogenmod")
				|| packageName.startsWith("com.miui")
				|| packageName.startsWith("com.facebook")
				|| packageName.startsWith("com.xiaomi")
				|| packageName.startsWith("com.qualcomm")
				|| packageName.startsWith("com.mediatek")
				|| packageName.startsWith("com.lenovo")
				|| packageName.startsWith("com.samsung")
				|| packageName.startsWith("com.motorola")
				|| packageName.startsWith("com.zte")
				|| packageName.startsWith("com.meizu")
				|| packageName.startsWith("com.twitter")
				|| packageName.startsWith("com.lg")
				|| packageName.startsWith("com.sony")
				|| packageName.startsWith("com.rockchip")
				|| packageName.startsWith("com.spreadtrum")
				|| packageName.startsWith("com.asus")
				|| packageName.startsWith("com.dell")
				|| packageName.startsWith("com.philips")
				|| packageName.startsWith("com.haier")
				|| packageName.startsWith("com.aigo")
				|| packageName.startsWith("com.sharp")
				|| packageName.startsWith("com.oppo")
				|| packageName.startsWith("com.10moons")
				|| packageName.startsWith("com.nvidia")
				|| packageName.startsWith("com.nook")
				|| packageName.startsWith("com.lephone")
				|| packageName.startsWith("com.hisense")
				|| packageName.startsWith("com.valrerix")
				|| packageName.startsWith("cn.opda")
				|| packageName.startsWith("cn.com.opda")
				|| packageName.startsWith("com.dashi")
				|| packageName.startsWith("com.sec") || packageName.contains(".launcher");
	}

	/**
	 * The "package:" URI names the target for the system uninstall screen, where the user confirms
	 * the removal.
	 */
	public static void uninstall(Context context, String packageName) {
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstall = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstall);
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent();
		// NEW_TASK is needed so that a non-activity context can start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		// Returns without any signal when the path is missing or relative.
		if (!file.exists() || !file.isAbsolute()) {
			return;
		}
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * A missing package shows up as the swallowed NameNotFoundException, which leaves pi null.
	 */
	public static boolean isInstalled(Context context, String packageName) {

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi != null;

	}

	public static boolean isEnabled(Context context, String packageName) {
		// The default is true, so a package that cannot be looked up is reported as enabled.
		boolean result = true;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0).applicationInfo;
			result = appInfo.enabled;
			Log.i("debug", "enable:" + appInfo.enabled);
			Log.i("debug", appInfo.packageName);
		} catch (Exception e) {
		}
		return result;
	}
}
