/*
 * Filters the app grid on every keystroke. Each change either restores the full list or starts a
 * new filter task for the whole current text.
 */
package com.valrerix.actionpoint;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valrerix.actionpoint.adapater.ShortcutAdapter;

final class ShortcutSearchWatcher implements TextWatcher {
    
    final ShortcutActivity activity;
    
    ShortcutSearchWatcher(ShortcutActivity activity) {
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
        // Clearing the box binds a new adapter over allApps, replacing the filtered view.
        if (TextUtils.isEmpty(s)) {
            activity.adapter = new ShortcutAdapter(activity, activity.allApps);
            activity.gridView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        } else {
            new ShortcutFilterTask(activity, s.toString()).execute();
        }
    }
}
