/*
 * Filters the contact list as the user types. Each text change either restores the full list or
 * starts a new filter task for the whole current text.
 */
package com.valrerix.actionpoint;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valrerix.actionpoint.adapater.LinkmanAdapter;

final class LinkmanSearchWatcher implements TextWatcher {
    
    final LinkmanActivity activity;
    
    LinkmanSearchWatcher(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // An emptied box binds a new adapter over the full contacts list, replacing any filter
        // adapter.
        if (TextUtils.isEmpty(s)) {
            activity.contactAdapter = new LinkmanAdapter(activity, activity.contacts);
            activity.contactList.setAdapter(activity.contactAdapter);
            activity.contactAdapter.notifyDataSetChanged();
        } else {
            new LinkmanFilterTask(activity, s.toString()).execute();
        }
    }
}
