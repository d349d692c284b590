/*
 * Small replacement for the SlidingMenu library's fragment activity, which no registry serves:
 * the content view and the menu view set on it go into one SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        super.setContentView(slidingMenu);
    }

    /** Sets the menu that slides in behind the content. */
    public void setBehindContentView(View view) {
        // Nothing checks that both the menu and the content get set, unlike the library, which
        // throws in onPostCreate when either is missing.
        slidingMenu.setMenu(view);
    }

    /** The sliding menu of this activity. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Shows the content, closing the menu. */
    public void showContent() {
        slidingMenu.showContent();
    }
}
