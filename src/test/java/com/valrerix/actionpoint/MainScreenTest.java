/*
 * Builds the main activity and checks its settings rows, its sliding side menu and how the
 * activity talks to the floating-point service. The service starts and stops are read from
 * Robolectric's queued-intent shadows, one intent per call. System broadcasts are sent on the
 * application context and followed by a looper idle, so receivers run before the checks. Flags are
 * read back from the "setting" preferences file to confirm each row both updates its checkbox and
 * stores its value.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.assistive.touch.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valrerix.actionpoint.service.WindowManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen, its settings rows and its side menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the rows write, used to check the stored flags.
     */
    private final SharedPreferences settings = context.getSharedPreferences("setting", 0);
    private MyMainActivity activity;

    @Before
    public void setUp() {
        AppState.newProcess();
        // setup() takes the activity through create, start and resume, and the idle then runs
        // anything those steps posted.
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idles after the click, so menu animations and posted work finish before menuOpen or an
        // overlay is checked.
        ShadowLooper.idleMainLooper();
    }

    private boolean menuOpen() {
        SlidingMenu menu = activity.getSlidingMenu();
        // The drawer counts as open only when menu_frame is shown.
        return menu.isDrawerOpen(activity.findViewById(R.id.menu_frame));
    }

    private static boolean isService(Intent intent) {
        // The shadow queues return null when nothing is left, so the null check lets a test assert
        // that no service intent was sent.
        return intent != null && WindowManagerService.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsSettingsAndASideMenuAndBackOrHomeRestoresThePoint() {
        View content = activity.findViewById(R.id.fl_content);
        assertNotNull(content.findViewById(R.id.rl_action_point));
        assertNotNull(activity.findViewById(R.id.menu_frame).findViewById(R.id.lv_share));
        assertFalse(menuOpen());
        // The same iv_back button both opens and closes the side menu.
        tap(R.id.iv_back);
        assertTrue(menuOpen());
        tap(R.id.iv_back);
        assertFalse(menuOpen());

        // With the panel open, Back hides it and brings the point back.
        AppState.openPanel();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppState.overlays().size());
        // The remaining overlay has no grid_view, which means it is the point and not the panel.
        assertNull(AppState.overlays().get(0).findViewById(R.id.grid_view));

        // Home does too, and closes the main screen.
        AppState.openPanel();
        // The "homekey" reason is what marks this close-dialogs broadcast as a Home press.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertNull(AppState.overlays().get(0).findViewById(R.id.grid_view));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingPointRowFlipsTheSwitchAndStopsOrStartsTheService() {
        CheckBox box = activity.findViewById(R.id.cb_action_point);
        // The row starts checked, and activity creation already queued one start of
        // WindowManagerService.
        assertTrue(box.isChecked());
        assertTrue(isService(shadowOf(context).getNextStartedService()));
        // Each tap flips the box and the "actionPoint" flag, and queues a stop or a start; each
        // getNext call takes one intent off the queue.
        tap(R.id.rl_action_point);
        assertFalse(box.isChecked());
        assertFalse(settings.getBoolean("actionPoint", true));
        assertTrue(isService(shadowOf(context).getNextStoppedService()));
        tap(R.id.rl_action_point);
        assertTrue(box.isChecked());
        assertTrue(settings.getBoolean("actionPoint", false));
        assertTrue(isService(shadowOf(context).getNextStartedService()));
    }

    @Test
    public void startWithThePhoneStartsTheServiceOnBootAndScreenEventsOnlyWhenOn() {
        // Drops the start queued when the activity was created, so the null checks below see only
        // what the broadcasts cause.
        shadowOf(context).clearStartedServices();
        String[] events = {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON};
        for (String event : events) {
            context.sendBroadcast(new Intent(event));
            ShadowLooper.idleMainLooper();
            // The event name is the failure message, which tells which broadcast broke the test.
            assertNull(event, shadowOf(context).getNextStartedService());
        }
        CheckBox box = activity.findViewById(R.id.cb_power_boot);
        // Turns on "lockScreenStart", after which boot, screen-off and screen-on must each start
        // the service.
        tap(R.id.rl_power_boot);
        assertTrue(box.isChecked());
        assertTrue(settings.getBoolean("lockScreenStart", false));
        for (String event : events) {
            context.sendBroadcast(new Intent(event));
            ShadowLooper.idleMainLooper();
            assertTrue(event, isService(shadowOf(context).getNextStartedService()));
        }
        // Switching it back off clears the stored flag as well.
        tap(R.id.rl_power_boot);
        assertFalse(box.isChecked());
        assertFalse(settings.getBoolean("lockScreenStart", true));
    }

    @Test
    public void shareSendsTheShareTextThroughAChooserAndClosesTheMenu() {
        tap(R.id.iv_back);
        tap(R.id.lv_share);
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));
        assertFalse(menuOpen());
    }

    @Test
    public void feedbackRunsTheFeedbackAgentAndClosesTheMenu() {
        tap(R.id.iv_back);
        tap(R.id.lv_feedback);
        // The feedback screen is detected only through the FeedbackAgent log line that starts with
        // "startFeedbackActivity".
        assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").stream()
                .anyMatch(log -> log.msg.startsWith("startFeedbackActivity")));
        assertFalse(menuOpen());
        // The settings page stays.
        assertNotNull(activity.findViewById(R.id.fl_content).findViewById(R.id.rl_action_point));
    }

    @Test
    public void settingsItemShowsTheSettingsPageWithItsTitle() {
        tap(R.id.iv_back);
        tap(R.id.lv_setting);
        // Picking the settings item sets the title bar text to "设置".
        assertEquals("设置", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(menuOpen());
    }
}
