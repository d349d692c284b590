/*
 * Runs a contact filter for the search box text when the search control is clicked. An empty box
 * starts no task and leaves the current list as it is.
 */
package com.valrerix.actionpoint;

import android.text.TextUtils;
import android.view.View;

final class LinkmanSearchClickListener implements View.OnClickListener {
    
    final LinkmanActivity activity;
    
    LinkmanSearchClickListener(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String search = activity.searchEdit.getText().toString();
        if(!TextUtils.isEmpty(search))
            new LinkmanFilterTask(activity, search).execute();
    }
}
