/*
 * Closes the apk manager screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.valrerix.actionpoint;

import android.view.View;

final class ApkManagerBackClickListener implements View.OnClickListener {
    
    final ApkManagerActivity activity;
    
    ApkManagerBackClickListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
