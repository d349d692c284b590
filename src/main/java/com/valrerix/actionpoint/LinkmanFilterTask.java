/*
 * Filters the activity's loaded contacts by a keyword off the main thread and streams the matches
 * into a fresh adapter. onPreExecute swaps in an empty list and a new adapter, doInBackground
 * publishes each match, and onProgressUpdate appends it on the main thread, so the list grows as
 * matches are found.
 */
package com.valrerix.actionpoint;

import android.os.AsyncTask;

import com.valrerix.actionpoint.adapater.LinkmanAdapter;
import com.valrerix.actionpoint.model.PackageItem;

import java.util.ArrayList;

final class LinkmanFilterTask extends AsyncTask {

    final LinkmanActivity activity;
    
    private ArrayList results;
    
    private String keyword;
    
    LinkmanFilterTask(LinkmanActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        for (int i=0; i<activity.contacts.size(); i++) {
            PackageItem item = (PackageItem) activity.contacts.get(i);
            // The match is case-insensitive on both the name and the path, which holds the number.
            // For keyword "an", a contact named "Ann" matches through its name alone.
            if (item.getName().toLowerCase().contains(keyword.toLowerCase()) 
                || item.getPath().toLowerCase().contains(keyword.toLowerCase())) {
                publishProgress(item);
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        results = new ArrayList();
        activity.contactAdapter = new LinkmanAdapter(activity, results);
        activity.contactList.setAdapter(activity.contactAdapter);
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (values.length > 0) {
            results.add((PackageItem) values[0]);
        }
        activity.contactAdapter.notifyDataSetChanged();
        super.onProgressUpdate(values);
    }

}
