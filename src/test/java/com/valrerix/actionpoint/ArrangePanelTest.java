/*
 * Checks the screen for arranging the panel's actions. A long press, held past the long-press
 * delay by moving the looper on one second, starts a drag. Move and up events at another cell's
 * centre drop the action there. The new order is read back from ConfigFileStore and, in the first
 * test, from the panel opened again. The third test checks that moves near the top queue the
 * scroll runnable only once, and that a cancel ends the drag and removes its window. Each test
 * starts the service through openPanel first.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Arranging the panel's actions by long press and drag. */
@RunWith(RobolectricTestRunner.class)
public class ArrangePanelTest {

    @Before
    public void setUp() {
        AppState.newProcess();
    }

    /**
     * Aims the event at the centre of over. getLeft and getTop are in its parent's coordinates,
     * which are the grid's when over is a grid child. Every event of one gesture shares downTime,
     * and eventTime is now.
     */
    private static void touch(View view, long downTime, int action, View over) {
        float x = over.getLeft() + over.getWidth() / 2f;
        float y = over.getTop() + over.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    /**
     * Maps each stored item to its action id so a whole order can be compared in one array.
     */
    private static int[] order(List items) {
        int[] levels = new int[items.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = ((ActionPosition) items.get(i)).getActionId();
        }
        return levels;
    }

    /** Long-presses the action at one cell and drags it onto another. */
    private static void drag(GridView grid, int from, int to) {
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, grid.getChildAt(from));
        // Moving the looper on one second with the finger still down passes the long-press delay,
        // so the drag starts before the move.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(grid, down, MotionEvent.ACTION_MOVE, grid.getChildAt(to));
        touch(grid, down, MotionEvent.ACTION_UP, grid.getChildAt(to));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void longPressAndDragMovesAnActionAndThePanelShowsTheSavedOrder() {
        GridView panel = AppState.openPanel();
        panel.getRootView().performClick();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // This control starts DragActivity, which is built from the recorded intent.
        main.findViewById(R.id.rl_panel_control).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity drag = Robolectric.buildActivity(DragActivity.class, intent).setup().visible().get();
        // After visible() and an idle the grid has laid out its children, so getChildAt returns
        // the eight cells.
        ShadowLooper.idleMainLooper();
        GridView grid = drag.findViewById(R.id.dragGridView);
        assertEquals(8, grid.getChildCount());

        drag(grid, 0, 2);
        // The saved order starts as 76 to 83. Moving index 0 (76) to index 2 shifts 77 and 78 back
        // one place each: 77, 78, 76, 79 and so on.
        int[] moved = {77, 78, 76, 79, 80, 81, 82, 83};
        assertArrayEquals(moved, order(new ConfigFileStore(drag).readLauncherItems()));
        // This button finishes the arranging screen.
        drag.findViewById(R.id.bt_sliding).performClick();
        assertTrue(drag.isFinishing());

        // Opening the panel again reads the saved order, so its cells follow the moved array.
        GridView reopened = AppState.openPanel();
        for (int i = 0; i < moved.length; i++) {
            assertEquals(moved[i], ((ActionPosition) reopened.getAdapter().getItem(i)).getActionId());
        }
    }

    @Test
    public void draggingBackwardsShiftsTheActionsBetweenForward() {
        AppState.openPanel();
        Activity activity = Robolectric.buildActivity(DragActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Drags backwards, from index 5 to index 1.
        drag(activity.findViewById(R.id.dragGridView), 5, 1);
        // From 76 to 83, moving index 5 (81) to index 1 shifts 77 to 80 one place forward.
        assertArrayEquals(new int[] {76, 81, 77, 78, 79, 80, 82, 83}, order(new ConfigFileStore(activity).readLauncherItems()));
    }

    /** How many times the main looper's queue holds this runnable. */
    private static int pending(Runnable runnable) {
        int count = 0;
        for (Object m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            count += ((Message) m).getCallback() == runnable ? 1 : 0;
        }
        return count;
    }

    @Test
    public void dragInTheTopQuarterKeepsOneScrollAndACancelEndsTheDrag() {
        AppState.openPanel();
        int shown = AppState.overlays().size();
        Activity activity = Robolectric.buildActivity(DragActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.dragGridView);
        View first = grid.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, first);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The long press adds one overlay window, which is the dragged cell's image.
        assertEquals(shown + 1, AppState.overlays().size());
        for (int i = 0; i < 3; i++) {
            // y = 1 is the grid's top edge, inside the top quarter. Three moves are sent, so the
            // check below shows that repeated moves do not queue repeated scrolls.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    first.getLeft() + first.getWidth() / 2f, 1, 0));
        }
        // scrollRunnable is the grid's private field; the count is taken from the queue itself.
        assertEquals(1, pending(ReflectionHelpers.getField(grid, "scrollRunnable")));
        touch(grid, down, MotionEvent.ACTION_CANCEL, first);
        // The cancel removes the drag window and shows the hidden cell again.
        assertEquals(shown, AppState.overlays().size());
        assertEquals(View.VISIBLE, first.getVisibility());

        // A press cancelled before the long-press delay starts no drag.
        down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, first);
        touch(grid, down, MotionEvent.ACTION_CANCEL, first);
        // The second of looper time passes the long-press delay; no new window proves the cancel
        // removed the pending long press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(shown, AppState.overlays().size());
    }
}
