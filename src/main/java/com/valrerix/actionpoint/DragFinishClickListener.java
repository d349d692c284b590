/*
 * Click listener that finishes the DragActivity it holds whenever its view is clicked, closing the
 * drag screen.
 */
package com.valrerix.actionpoint;

import android.view.View;

final class DragFinishClickListener implements View.OnClickListener {
    final DragActivity activity;

    DragFinishClickListener(DragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
