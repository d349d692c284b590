/*
 * Lists installed packages in the background and feeds them into two caller-owned lists.
 * doInBackground skips this app, packages without a source path and those
 * PackageHelper.isSystemPackage reports. It builds and publishes an AppInfo for each remaining
 * package. onProgressUpdate puts packages marked installed into userApps with message 90 and the
 * rest into otherApps with message 89. AppUninstallActivity.loading is true from onPreExecute
 * until onPostExecute.
 */
package com.valrerix.actionpoint.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.valrerix.actionpoint.AppUninstallActivity;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机上安装APP列表Task
 */
public final class AppListTask extends AsyncTask<Void, AppInfo, Integer> {
    /**
     * True means stop the loop. The constructor and onPostExecute reset it, and isStopRequested
     * returns this same flag.
     */
    public static volatile boolean stopRequested = false;// 为true时中断遍历
    private Context context;
    private Handler handler;
    private ArrayList<AppInfo> otherApps;
    private ArrayList<AppInfo> userApps;

    /**
     * The lists come in the order otherApps, userApps, the reverse of ApkScanTask's constructor.
     */
    public AppListTask(Context context, Handler handler, ArrayList<AppInfo> otherApps,
            ArrayList<AppInfo> userApps) {
        stopRequested = false;
        this.context = context;
        this.handler = handler;
        this.otherApps = otherApps;
        this.userApps = userApps;
    }

    public static boolean isStopRequested() {
        return stopRequested;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        PackageManager packageManager = this.context.getPackageManager();
        // Flag 0 asks for no extra package data; applicationInfo and versionName are still filled
        // in.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            // Checked before each package, so a stop takes effect after the current item.
            if (stopRequested) {
                System.out.println("GetAppListTask执行了break方法.......");
                break;
            }
            System.out.println("GetAppListTask正在执行循环体。。。。");
            PackageInfo packageInfo = installedPackages.get(i);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String sourceDir = applicationInfo.sourceDir;
            if ((sourceDir != null) && (!applicationInfo.packageName
                    .equals(this.context.getPackageName()))
                    && (!PackageHelper.isSystemPackage(applicationInfo.packageName))) {
                // True for updated system apps and for non-system apps; flags with FLAG_SYSTEM set
                // and FLAG_UPDATED_SYSTEM_APP clear give false.
                boolean isUserApp = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                        || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(applicationInfo.packageName);
                appInfo.setTitle(applicationInfo.loadLabel(packageManager).toString());
                // The version name is stored as the description.
                appInfo.setDescription(packageInfo.versionName);
                if (applicationInfo.enabled) {
                    appInfo.setVisible(true);
                } else {
                    appInfo.setVisible(false);
                }
                appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                appInfo.setSourcePath(sourceDir);
                // File.length gives 0 when the file does not exist or cannot be read.
                appInfo.setSize(new File(sourceDir).length());
                if (sourceDir.contains(".apk")) {
                    // String.replace changes every ".apk" in the path, so "/system/app/Foo.apk"
                    // gives "/system/app/Foo.odex".
                    String odexPath = sourceDir.replace(".apk", ".odex");
                    appInfo.setOdexPath(odexPath);
                }
                // installed is the inverse of isUserApp, so only non-updated system packages are
                // marked installed; among those, vendor packages are also marked dirty.
                if (isUserApp) {
                    appInfo.setInstalled(false);
                } else {
                    appInfo.setInstalled(true);
                    if (PackageHelper.isVendorPackage(appInfo.getPackageName())) {
                        appInfo.markDirty();
                    }
                }
                publishProgress(appInfo);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        stopRequested = false;
        AppUninstallActivity.loading = false;
        System.out.println("isRunning = false");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        AppUninstallActivity.loading = true;
        System.out.println("isRunning = true");
    }

    @Override
    protected final void onProgressUpdate(AppInfo... values) {
        // installed picks the list, so non-updated system packages land in the list passed as
        // userApps.
        if (values.length > 0) {
            AppInfo appInfo = values[0];
            if (appInfo.isInstalled()) {
                this.userApps.add(appInfo);
                this.handler.sendMessage(this.handler.obtainMessage(90));
            } else {
                this.otherApps.add(appInfo);
                this.handler.sendMessage(this.handler.obtainMessage(89));
            }
        }
        super.onProgressUpdate(values);
    }

}
