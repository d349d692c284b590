/*
 * Small replacement for the SlidingMenu library, which no registry serves. Only the members that
 * the app calls are here; the setup calls whose library names their use does not show keep the
 * short names the app calls them by. The menu is a drawer of the
 * support library's DrawerLayout that slides in from the left over the content.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends DrawerLayout {

    private View menu;
    private int touchMode;
    private int shadowColor;
    private boolean fadeEnabled;
    private boolean slidingEnabled;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View content) {
        addView(content, 0, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu = view;
        addView(view, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /** Touch mode of the menu. */
    public void a(int mode) {
        touchMode = mode;
    }

    /** Part of the screen width that stays uncovered by the open menu, from 0 to 1. */
    public void a(float offset) {
        menu.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * (1 - offset));
        menu.requestLayout();
    }

    /** Colour resource of the shade laid over the content while the menu is open. */
    public void b(int colorRes) {
        shadowColor = colorRes;
    }

    public void i() {
        fadeEnabled = true;
    }

    public void j() {
        slidingEnabled = true;
    }

    /** Opens the menu when it is closed, and closes it when it is open. */
    public void toggle() {
        // Both branches pass false, so the menu opens and closes at once, whereas the library's
        // toggle and showContent slide it with an animation.
        if (isDrawerOpen(menu)) {
            closeDrawer(menu, false);
        } else {
            openDrawer(menu, false);
        }
    }

    /** Shows the content, closing the menu. */
    public void showContent() {
        closeDrawer(menu, false);
    }
}
