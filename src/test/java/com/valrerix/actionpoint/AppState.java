/*
 * Helpers shared by the tests. newProcess clears the app's static singletons so each test starts
 * as if in a new process. startService and openPanel bring up the overlay service and tap its
 * point. overlays and grid find the app's windows through Robolectric's window manager shadow, and
 * tapCell clicks a grid cell. waitFor polls while worker threads finish. Tests call newProcess in
 * @Before, then openPanel, before they reach any panel action.
 */
package com.valrerix.actionpoint;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.assistive.touch.R;

import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;
import com.valrerix.actionpoint.service.WindowManagerService;
import com.valrerix.actionpoint.session.FloatingWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** Test helpers: a fresh process for each test, the host's windows, and waiting for worker threads. */
final class AppState {

    /** The app's singletons live as long as its process; each test starts a new one. */
    static void newProcess() {
        // The fields are read by name through reflection, so renaming them in the app makes this
        // fail at run time.
        FloatingWindowManager old = ReflectionHelpers.getStaticField(FloatingWindowManager.class, "instance");
        // Cancels the old manager's timer before its instance is dropped, so the timer's thread
        // cannot act on views from an earlier test.
        if (old != null && ReflectionHelpers.getField(old, "hideTimer") != null) {
            ((Timer) ReflectionHelpers.getField(old, "hideTimer")).cancel();
        }
        for (Class<?> type : new Class<?>[] {FloatingWindowManager.class, ActionPointWindow.class,
                PanelControl.class, CollectControl.class}) {
            // Each of these classes keeps its singleton in a static field named instance. Setting
            // it to null makes the next access build a fresh one.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // These static view references would otherwise keep pointing at windows from the earlier
        // test.
        FloatingWindowManager.overlayView = null;
        WindowManagerService.floatView = null;
    }

    static ServiceController<WindowManagerService> startService() {
        ServiceController<WindowManagerService> service = Robolectric.buildService(WindowManagerService.class).create();
        // Gives the service a single start after creation. Idling then runs the window additions
        // the service posted.
        service.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** The views that the app has added to the window manager, activities' windows left out. */
    static List<View> overlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        // Activities' windows are DecorView instances, recognised here by their simple class name.
        views.removeIf(view -> view.getClass().getSimpleName().equals("DecorView"));
        return views;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep, so the sleeps alone add up to about 10 seconds.
        // When the rounds run out it returns without an error, and the caller's assertions report
        // the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Moves the main looper 50 ms forward, so results that worker threads post back to the
            // main thread get handled.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The service's panel, opened by a tap on the point. */
    static GridView openPanel() {
        AppState.startService();
        // The first overlay the service adds is taken to be the point.
        View point = overlays().get(0);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same spot, 100 ms apart, make a tap rather than a drag or a long
        // press.
        point.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        point.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        return grid();
    }

    /** The grid of the panel or favourites window on screen. */
    static GridView grid() {
        for (View view : overlays()) {
            if (view.findViewById(R.id.grid_view) != null) {
                return view.findViewById(R.id.grid_view);
            }
        }
        // Returns null when no window holds the grid, so callers fail where they use the result.
        return null;
    }

    /** A tap on the grid's cell, as its adapter binds it. */
    static View tapCell(GridView grid, int position) {
        // Binds a new cell through the adapter and clicks it, so the click listener that getView
        // sets is the one that runs.
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.performClick();
        ShadowLooper.idleMainLooper();
        return cell;
    }
}
