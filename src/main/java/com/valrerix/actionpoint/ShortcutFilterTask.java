/*
 * Filters the loaded apps by label off the main thread and shows the matches in a fresh grid
 * adapter. onPreExecute binds an empty result list, doInBackground publishes each match, and
 * onProgressUpdate appends it on the main thread.
 */
package com.valrerix.actionpoint;

import android.os.AsyncTask;

import com.valrerix.actionpoint.adapater.ShortcutAdapter;
import com.valrerix.actionpoint.model.ShortcutItem;

import java.util.ArrayList;

final class ShortcutFilterTask extends AsyncTask {

    final ShortcutActivity activity;
    
    private ArrayList results;
    
    private String keyword;
    
    ShortcutFilterTask(ShortcutActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        for (int i=0; i<activity.allApps.size(); i++) {
            ShortcutItem item = (ShortcutItem) activity.allApps.get(i);
            // A case-insensitive substring match on the label only; the package name is not
            // searched.
            if (item.getLabel().toLowerCase().contains(keyword.toLowerCase())) {
                publishProgress(new ShortcutItem[]{item});
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        results = new ArrayList();
        activity.adapter = new ShortcutAdapter(activity, results);
        activity.gridView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        ShortcutItem[] item = null;
        // The published varargs array is the ShortcutItem[] itself, so the cast holds and its
        // first element is the match.
        if (values.length > 0 && (item = (ShortcutItem[])values) != null && item.length > 0) {
            results.add(item[0]);
        }
        activity.adapter.notifyDataSetChanged();
        super.onProgressUpdate(values);
    }
}
