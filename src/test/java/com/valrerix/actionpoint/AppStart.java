/*
 * Runs as an ordinary program. main runs the single start test through JUnitCore, prints any
 * failure traces and exits with 0 on success or 1 otherwise. The test builds the launcher activity
 * and starts the service it asked for. It then prints the visible text and checkbox states of the
 * main screen and of the side menu, and the position and window type of every window the window
 * manager holds.
 */
package com.valrerix.actionpoint;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrerix.actionpoint.service.WindowManagerService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: runs the app in Robolectric, its host, as Android starts it (the launcher activity,
 * then the service that its settings page starts), and prints what is on screen. Not part of the
 * test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore runs the class, so the Robolectric runner sees it when it loads
        // Android.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // setup() takes the activity through its creation lifecycle, so any startService call it
        // makes has already been recorded.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Robolectric records startService; the host creates the service here.
        Intent service = shadowOf(main).getNextStartedService();
        // The value is null when the activity started no service; then no overlay windows are
        // added and only the activity's window is listed.
        if (service != null) {
            // Flags 0 and start id 1: the service is created and then given a single start.
            Robolectric.buildService(WindowManagerService.class, service).create().startCommand(0, 1);
        }
        // Runs the work the service and activity posted, so their windows exist before anything is
        // printed.
        ShadowLooper.idleMainLooper();
        System.out.println("Main screen:");
        print(main.getWindow().getDecorView(), "  ");
        // The title-bar button opens the side menu, as a user would.
        main.findViewById(com.assistive.touch.R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("Side menu:");
        print(main.findViewById(com.assistive.touch.R.id.menu_frame), "  ");
        System.out.println("Overlay windows:");
        WindowManager windowManager = (WindowManager) main.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Lists every view the window manager holds, including the activities' own DecorView
        // windows.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("  " + view.getClass().getSimpleName() + " at x=" + params.x + " y=" + params.y
                    + ", window type " + params.type);
        }
    }

    /**
     * Walks the view tree depth first. A view that is GONE or INVISIBLE hides its whole subtree.
     * The indent is passed down unchanged, so every line gets the same prefix whatever its depth.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox is tested first because it is also a TextView. A checkbox prints its state
        // rather than its label.
        if (view instanceof CheckBox) {
            System.out.println(indent + (((CheckBox) view).isChecked() ? "  [x] on" : "  [ ] off"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
