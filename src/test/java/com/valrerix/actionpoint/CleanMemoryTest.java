/*
 * Tests the clean action. A shadow of ActivityManager reports 2048 KB of dalvik PSS for any
 * process. setUp registers two running processes, game with pid 4001 and mail with pid 4002, and
 * puts mail on the keep list. Each test runs the clean screen until its result dialog appears. The
 * first test reaches the screen from the panel and checks the killed pids, the three tips, the
 * stored totals and the screen closing. The second sets the last clean to 30 seconds ago and
 * expects nothing to be cleaned.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.h.database.KeepListDbHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The panel's clean action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanMemoryTest.ShadowMemoryActivityManager.class)
public class CleanMemoryTest {

    /** The host's per-process memory figures, which Robolectric leaves out: 2048 KB each. */
    @Implements(ActivityManager.class)
    public static class ShadowMemoryActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Returns one entry whatever pids are asked for, so every lookup gives the same 2048.
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // One killed process with this figure is expected to appear as 2048000 in both stored
            // totals and as 2.0MB in the tip.
            info.dalvikPss = 2048;
            return new Debug.MemoryInfo[] {info};
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        AppState.newProcess();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game", 4001), process("com.example.mail", 4002)));
        // keep = 1 puts mail on the keep list, so its pid 4002 must survive the clean.
        new KeepListDbHelper(context).getWritableDatabase()
                .execSQL("insert into keeplist (packagename, keep) values (?, ?)", new Object[] {"com.example.mail", 1});
    }

    /**
     * Registers the package with the package manager, so the clean can resolve the process's
     * package, and names that same package in the process's package list.
     */
    private ActivityManager.RunningAppProcessInfo process(String packageName, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid, null);
        info.pkgList = new String[] {packageName};
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(context.getPackageManager()).installPackage(pkg);
        return info;
    }

    /** Runs the clean screen until its result dialog shows. */
    private static Activity clean(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(ClearShortcutActivity.class, intent).setup().get();
        // The dialog shows only when the clean's background work is done, so the test polls for
        // it.
        AppState.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static String tip(int id) {
        TextView tip = ShadowDialog.getLatestDialog().findViewById(id);
        // A hidden tip reads as empty, so an empty string means the tip is not shown, not that its
        // text is blank.
        return tip.getVisibility() == TextView.VISIBLE ? tip.getText().toString() : "";
    }

    @Test
    public void cleanKillsBackgroundAppsOutsideTheKeepListAndShowsTheResult() throws Exception {
        // Position 1, the second cell, starts the clean screen.
        AppState.tapCell(AppState.openPanel(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClearShortcutActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = clean(intent);
        assertTrue(ShadowProcess.wasKilled(4001));
        assertFalse(ShadowProcess.wasKilled(4002));
        assertEquals("清理了1个进程", tip(R.id.clear_result_tip_1));
        assertEquals("释放内存2.0MB", tip(R.id.clear_result_tip_2));
        // 2,048,000 bytes of a machine's memory is under 1 %, shown as 2 %.
        assertEquals("手机提速2%", tip(R.id.clear_result_tip_3));
        // Both the day total and the history total grow by the freed bytes.
        assertEquals(2048000, prefs.getLong("day_clear_size", 0));
        assertEquals(2048000, prefs.getLong("history_clear_size", 0));
        // The dialog fades after two seconds and the screen closes.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondCleanWithinAMinuteCleansNothing() throws Exception {
        // Thirty seconds ago is within the one-minute window. commit() writes it before the screen
        // reads the preference.
        prefs.edit().putLong("shortcut_last_clear_time", System.currentTimeMillis() - 30000).commit();
        clean(new Intent(context, ClearShortcutActivity.class));
        assertFalse(ShadowProcess.wasKilled(4001));
        assertEquals("手机已经很干净了", tip(R.id.clear_result_tip_1));
        assertEquals("", tip(R.id.clear_result_tip_2));
        // A clean that cleans nothing leaves the history total at its default of 0.
        assertEquals(0, prefs.getLong("history_clear_size", 0));
    }
}
