/*
 * Fills the shortcut screen's app list with the apps of all launcher activities, one entry per
 * package. doInBackground queries the package manager for MAIN/LAUNCHER activities and publishes
 * an item for each usable app. onProgressUpdate adds it on the main thread unless its package was
 * already seen.
 */
package com.valrerix.actionpoint;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.valrerix.actionpoint.adapater.ShortcutAdapter;
import com.valrerix.actionpoint.model.ShortcutItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ShortcutLoadTask extends AsyncTask {

    final ShortcutActivity activity;

    /**
     * Package names already added. A package with several launcher activities gets one grid entry,
     * the first one published.
     */
    private Set seenPackages = new HashSet();
    
    ShortcutLoadTask(ShortcutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri:list) {
            if(ri == null)
                continue;
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            // Apps with no label resource, source path or icon resource are skipped.
            if (ai == null || ai.labelRes <= 0 || ai.sourceDir == null || ai.icon <= 0) {
                continue;
            }
            ShortcutItem shortcutItem = new ShortcutItem();
            shortcutItem.setIcon(ai.loadIcon(pm));
            shortcutItem.setLabel(ai.loadLabel(pm).toString());
            shortcutItem.setName(ai.packageName);
            // Wrapped in a ShortcutItem[] so onProgressUpdate receives it as that typed array.
            publishProgress(new ShortcutItem[]{shortcutItem});
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        // The existing list is kept so adapters built on it stay valid; only its contents are
        // cleared.
        if(activity.allApps == null) {
            activity.allApps = new ArrayList();
        } else {
            activity.allApps.clear();
        }
        if(activity.adapter == null)
            activity.adapter = new ShortcutAdapter(activity, activity.allApps);
        activity.gridView.setAdapter(activity.adapter);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        ShortcutItem[] app = null;
        if(values.length > 0 && (app = (ShortcutItem[])values) != null && app.length > 0)
            if (seenPackages.add(app[0].getName())) {
                activity.allApps.add(app[0]);
            }
        activity.adapter.notifyDataSetChanged();
        super.onProgressUpdate(values);
    }
}
