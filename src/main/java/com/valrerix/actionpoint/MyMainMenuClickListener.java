/*
 * Opens or closes the main screen's sliding menu on each click, whichever state it is in.
 */
package com.valrerix.actionpoint;

import android.view.View;

final class MyMainMenuClickListener implements View.OnClickListener {
    
    final MyMainActivity activity;
    
    MyMainMenuClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSlidingMenu().toggle();
    }
}
