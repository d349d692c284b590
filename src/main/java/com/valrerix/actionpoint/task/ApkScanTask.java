/*
 * Scans external storage for .apk files in the background and publishes an AppInfo for each into
 * two caller-owned lists. doInBackground first walks each download directory fully with scanApks.
 * It then walks each top-level entry of external storage with scanFilteredApks, which skips the
 * skip directories and the download directories. onPreExecute clears both lists and sets
 * AppUninstallActivity.loading. Each published item is added on the UI thread and the handler gets
 * message 98 or 97; onPostExecute clears loading.
 */
package com.valrerix.actionpoint.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.assistive.touch.R;
import com.valrerix.actionpoint.AppUninstallActivity;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.install.StringUtils;
import com.valrerix.actionpoint.install.Logger;
import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * 构建Task异步处理对象
 */
public final class ApkScanTask extends AsyncTask<File, AppInfo, Integer> {
    /**
     * Checked only between download directories and between top-level storage entries, so a walk
     * already inside one tree finishes first; the constructor resets it to false.
     */
    public static volatile boolean stopRequested;
    /**
     * Paths ending in "/", matched against a directory's absolute path plus "/".
     */
    private final String[] skipDirs;
    private Context context;
    private Handler handler;
    private ArrayList<AppInfo> userApps;
    private ArrayList<AppInfo> otherApps;

    public ApkScanTask(Context context, Handler handler, ArrayList<AppInfo> userApps,
            ArrayList<AppInfo> otherApps) {
        String[] dirs = new String[] { StringUtils.concat(PackageHelper.EXTERNAL_STORAGE,
                "/gameloft/"), StringUtils.concat(PackageHelper.EXTERNAL_STORAGE, "/OpenRecovery/"),
                StringUtils.concat(PackageHelper.EXTERNAL_STORAGE, "/Camera/"),
                StringUtils.concat(PackageHelper.EXTERNAL_STORAGE, "/LOST.DIR/"),
                StringUtils.concat(PackageHelper.EXTERNAL_STORAGE, "/DCIM/"),
                StoragePaths.systemBackupDir };

        this.skipDirs = dirs;
        stopRequested = false;
        this.context = context;
        this.handler = handler;
        this.userApps = userApps;
        this.otherApps = otherApps;
    }

    /**
     * Anything that is not a file, or is a hidden file, is handled as a directory. listFiles on a
     * file gives null, so hidden .apk files are skipped. Unlike scanFilteredApks, this walk skips
     * no directory.
     */
    private void scanApks(File file) {
        if ((!file.isFile()) || (file.isHidden())) {
            File[] list = file.listFiles();
            if ((list == null) || (list.length == 0)) {
                return;
            }
            int length = list.length;
            for (int i = 0; i < length; i++)
                scanApks(list[i]);
            return;
        } else {
            String name = file.getName();
            // Only names ending in ".apk" are taken, case-sensitive, so "Game.APK" is ignored.
            if ((name == null) || (name.length() == 0) || (!name.endsWith(".apk")))
                return;
            AppInfo appInfo = new AppInfo();
            appInfo.setTitle(file.getName());
            appInfo.setLastModified(file.lastModified());
            appInfo.setUrl(file.getAbsolutePath());
            // The entry goes out with whatever readPackageInfo set; its selected flag picks the
            // list in onProgressUpdate.
            if (PackageHelper.readPackageInfo(this.context, appInfo)) {
                publishProgress(appInfo);
            } else {
                appInfo.setSelected(false);
                // The version text is formatted with "0", and size carries the file size in bytes.
                appInfo.setVersionText(this.context.getString(R.string.app_version_name, "0"));
                appInfo.setTitle(this.context.getString(R.string.apk_not_full));
                appInfo.setSize(file.length());
                appInfo.setEnabled(true);
                appInfo.setIcon(this.context.getResources().getDrawable(
                        android.R.drawable.sym_def_app_icon));
                publishProgress(appInfo);
            }
        }
    }

    /**
     * Handles files the same way as scanApks, but each directory is first compared with skipDirs
     * and DOWNLOAD_DIRS, at every depth. Example: a folder at EXTERNAL_STORAGE + "/DCIM" becomes
     * EXTERNAL_STORAGE + "/DCIM/", equals a skipDirs entry and is not entered.
     */
    private void scanFilteredApks(File file) {
        if ((file.isFile()) && (!file.isHidden())) {
            String name = file.getName();
            if ((name == null) || (name.length() == 0) || (!name.endsWith(".apk")))
                return;
            AppInfo appInfo = new AppInfo();
            appInfo.setTitle(file.getName());
            appInfo.setLastModified(file.lastModified());
            appInfo.setUrl(file.getAbsolutePath());
            if (PackageHelper.readPackageInfo(this.context, appInfo)) {
                publishProgress(appInfo);
            } else {
                appInfo.setSelected(false);
                appInfo.setVersionText(this.context.getString(R.string.app_version_name, "0"));
                appInfo.setTitle(this.context.getString(R.string.apk_not_full));
                appInfo.setSize(file.length());
                appInfo.setEnabled(true);
                appInfo.setIcon(this.context.getResources().getDrawable(
                        android.R.drawable.sym_def_app_icon));
                publishProgress(appInfo);
            }
        } else {
            String[] skipDirs = this.skipDirs;
            for (String dir : skipDirs) {
                if (dir.equals(StringUtils.concat(file.getAbsolutePath(), "/"))) {
                    Logger.log("debug", StringUtils.concat("exceptDir :", file.getAbsolutePath()));
                    return;
                }
            }
            // 下载目录已由scanApks扫描过，这里跳过
            String[] filterDirs = PackageHelper.DOWNLOAD_DIRS;
            for (String dir : filterDirs) {
                if (dir.equals(StringUtils.concat(file.getAbsolutePath(), "/"))) {
                    Logger.log("debug", StringUtils.concat("filterDir :", file.getAbsolutePath()));
                    return;
                }
            }
            File[] list = file.listFiles();
            if ((list == null) || (list.length == 0)) {
                return;
            }
            int length = list.length;
            for (int i = 0; i < length; i++)
                scanFilteredApks(list[i]);
        }
    }

    @Override
    protected final Integer doInBackground(File... params) {
        for (String str : PackageHelper.DOWNLOAD_DIRS) {
            if (stopRequested)
                break;
            scanApks(new File(str));
        }
        // null here means the storage root could not be listed, and then only the download
        // directories were scanned.
        File[] files = new File(PackageHelper.EXTERNAL_STORAGE).listFiles();
        if ((files != null) && (files.length > 0)) {
            int i = 0;
            while (i < files.length) {
                if (stopRequested)
                    return null;
                scanFilteredApks(files[i]);
                i++;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // loading is true while the scan runs and false once it ends.
        AppUninstallActivity.loading = false;
        System.out.println("isRunning = false");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Cleared on the UI thread before the scan, so results from an earlier run do not mix in.
        this.userApps.clear();
        this.otherApps.clear();
        AppUninstallActivity.loading = true;
    }

    @Override
    protected final void onProgressUpdate(AppInfo... values) {
        // Runs on the UI thread, the only place this class adds to the lists; message 98 follows
        // each userApps add and 97 each otherApps add.
        if (values[0] != null) {
            AppInfo appInfo = values[0];
            if (appInfo.isSelected()) {
                this.userApps.add(appInfo);
                this.handler.sendMessage(this.handler.obtainMessage(98));
            } else {
                this.otherApps.add(appInfo);
                this.handler.sendMessage(this.handler.obtainMessage(97));
            }
        }
        super.onProgressUpdate(values);
    }

}
