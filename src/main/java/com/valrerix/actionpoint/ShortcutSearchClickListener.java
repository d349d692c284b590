/*
 * Runs an app filter for the search box text when the search button is clicked. An empty box
 * starts no task and leaves the grid unchanged.
 */
package com.valrerix.actionpoint;

import android.text.TextUtils;
import android.view.View;

final class ShortcutSearchClickListener implements View.OnClickListener {
    
    final ShortcutActivity activity;
    
    ShortcutSearchClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String search = activity.searchEditText.getText().toString();
        if(!TextUtils.isEmpty(search))
            new ShortcutFilterTask(activity, search).execute();
    }
}
