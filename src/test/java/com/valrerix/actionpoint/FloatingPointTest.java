/*
 * Drives the floating point and its panel through overlay views and checks where they end up.
 * Touches go through the static touch helper, which dispatches a MotionEvent and then idles the
 * main looper, so posted window updates land before any assertion reads AppState.overlays(). The
 * tests cover three things: the stored position is used and rewritten by edge snapping, a short
 * tap swaps the point for the panel, and a long press removes every overlay. A final test covers
 * the panel's timed close and how the "panelContrl" setting keeps it open.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.assistive.touch.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The floating point that WindowManagerService shows, and the panel it opens. */
@RunWith(RobolectricTestRunner.class)
public class FloatingPointTest {

    /**
     * Robolectric's application context, which gives the same SharedPreferences files the service
     * reads and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // JUnit runs this before every test, so AppState.newProcess() comes before each test's own
        // steps.
        AppState.newProcess();
    }

    /**
     * Every event in one gesture shares downTime; eventTime tells the press length, for example
     * 100 ms for a tap and 1500 ms for a long press.
     */
    static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
        // Without idling, overlay adds and removes posted to the main looper would not be visible
        // yet.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the point, which opens the panel; returns the panel's window. */
    static View openPanel() {
        // The point is expected to be the only overlay before the tap.
        View point = AppState.overlays().get(0);
        long t = SystemClock.uptimeMillis();
        touch(point, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(point, t, t + 100, MotionEvent.ACTION_UP, 10, 10);
        // After the tap the panel takes the point's place as the first overlay, so the same index
        // now yields the panel.
        return AppState.overlays().get(0);
    }

    @Test
    public void pointShowsAtItsPlaceSnapsToTheNearestEdgeAndATapOpensThePanel() {
        // Stores a start position before the service starts, so the point's first layout can be
        // checked against 30,200.
        SharedPreferences place = context.getSharedPreferences("action_point", 0);
        place.edit().putInt("pos_x", 30).putInt("pos_y", 200).commit();
        // The service runs in the foreground, so the system keeps the point.
        assertEquals(64, shadowOf(AppState.startService().get()).getLastForegroundNotificationId());
        // startService above has already added the point as the only overlay.
        View point = AppState.overlays().get(0);
        // These are the live params the service changes in place, so later reads see each snap
        // without fetching them again.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) point.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(200, params.y);

        // Dragged to x 76 (left side, 76 from the edge), y 352 (118 from the bottom): snaps left.
        long t = SystemClock.uptimeMillis();
        touch(point, t, t, MotionEvent.ACTION_DOWN, 30, 200);
        touch(point, t, t + 50, MotionEvent.ACTION_MOVE, 100, 400);
        // A second move at the same spot comes before the up, so the release lands where the last
        // move left the point.
        touch(point, t, t + 100, MotionEvent.ACTION_MOVE, 100, 400);
        touch(point, t, t + 150, MotionEvent.ACTION_UP, 100, 400);
        // Snapping left rewrites x to 0 but keeps y at 352.
        assertEquals(0, params.x);
        assertEquals(352, params.y);
        // The snapped place is also written back to the same preferences the service read at
        // start.
        assertEquals(0, place.getInt("pos_x", -1));
        assertEquals(352, place.getInt("pos_y", -1));
        // Dragged to x 276 (44 from the right edge), y 52 (52 from the top): snaps right.
        t = SystemClock.uptimeMillis();
        touch(point, t, t, MotionEvent.ACTION_DOWN, 30, 400);
        touch(point, t, t + 50, MotionEvent.ACTION_MOVE, 300, 100);
        touch(point, t, t + 100, MotionEvent.ACTION_MOVE, 300, 100);
        touch(point, t, t + 150, MotionEvent.ACTION_UP, 300, 100);
        // A right snap stores x 470 while y keeps the dragged 52.
        assertEquals(470, place.getInt("pos_x", -1));
        assertEquals(52, place.getInt("pos_y", -1));

        View panel = openPanel();
        assertEquals(1, AppState.overlays().size());
        assertNotSame(point, panel);
        // The panel's grid is expected to hold eight actions.
        assertEquals(8, ((GridView) panel.findViewById(R.id.grid_view)).getAdapter().getCount());
        // A tap outside the actions closes the panel and brings the point back.
        panel.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppState.overlays().size());
        // Closing puts back the same point view instance, not a new one.
        assertSame(point, AppState.overlays().get(0));
    }

    @Test
    public void longPressHidesThePoint() {
        AppState.startService();
        View point = AppState.overlays().get(0);
        long t = SystemClock.uptimeMillis();
        touch(point, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        // The same press held for 1500 ms instead of 100 ms counts as a long press.
        touch(point, t, t + 1500, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(AppState.overlays().isEmpty());
    }

    @Test
    public void panelClosesAfterTenSecondsUnlessPinned() throws Exception {
        AppState.startService();
        View point = AppState.overlays().get(0);
        openPanel();
        // Waits in real time rather than looper time, 11 s to get past the ten-second limit, then
        // the 300 ms idle runs the due close.
        Thread.sleep(11000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, AppState.overlays().size());
        // With the default setting the panel is gone after the wait and the original point is
        // back.
        assertSame(point, AppState.overlays().get(0));

        // A pinned panel ignores taps outside it and stays when the time is up.
        context.getSharedPreferences("setting", 0).edit().putBoolean("panelContrl", true).commit();
        View panel = openPanel();
        // With "panelContrl" set true above, this outside tap must not close the panel.
        panel.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(panel, AppState.overlays().get(0));
        Thread.sleep(11000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, AppState.overlays().size());
        // The pinned panel outlives the same 11 s wait that closed the unpinned one.
        assertSame(panel, AppState.overlays().get(0));
    }
}
