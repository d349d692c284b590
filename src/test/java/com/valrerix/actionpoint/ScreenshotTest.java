/*
 * Checks the panel's screenshot action, tapped as grid cell 2, in its success, failed-capture and
 * no-storage cases. The capture finishes off the main looper, so screenshot() polls with
 * AppState.waitFor. It first waits for the app's own toast overlay to show, then for it to go, and
 * returns its text. Each test then checks that the point has replaced the panel, and the success
 * case follows the started preview intent into PrintScreenActivity.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.storage.StoragePaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The panel's screenshot action. The device's su and screencap are the stand-ins in
 * src/test/bin, which surefire puts first on the PATH.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.newProcess();
        // Every test begins with storage reported as mounted; only the no-storage test changes it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shots = new File(StoragePaths.screenShotDir);
        // Removes a plain file left at the folder path by the failed-capture test; File.delete
        // does not remove a folder that still holds files.
        shots.delete();
        // Makes sure the parent exists, so the capture code or a test can create the folder
        // itself.
        shots.getParentFile().mkdirs();
    }

    /** Taps the screenshot action; returns the text of the app's toast window, if one shows. */
    private static String screenshot() throws Exception {
        AppState.tapCell(AppState.openPanel(), 2);
        // Polls, because the toast overlay only appears once the capture work reports back.
        AppState.waitFor(() -> text() != null);
        String shown = text();
        // The toast window hides itself a second later.
        AppState.waitFor(() -> text() == null);
        assertNull(text());
        return shown;
    }

    private static String text() {
        for (View view : AppState.overlays()) {
            // The app's toast is an overlay window, so it is found by its text view id rather than
            // through ShadowToast.
            TextView text = view.findViewById(R.id.custorm_toast_textview);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** The point is back and the panel gone. */
    private static void assertPointBack() {
        ShadowLooper.idleMainLooper();
        assertNull(AppState.grid());
        // overlayView is the point view kept by FloatingWindowManager, so this confirms the point
        // itself is back.
        assertTrue(AppState.overlays().contains(FloatingWindowManager.overlayView));
    }

    @Test
    public void screenshotIsSavedAndOpensInThePreview() throws Exception {
        assertEquals("截屏成功", screenshot());
        assertPointBack();
        Intent preview = shadowOf(context).getNextStartedActivity();
        assertEquals(PrintScreenActivity.class.getName(), preview.getComponent().getClassName());
        // The saved image's path comes in the "imageFile" extra and must be a .png under
        // screenShotDir.
        String path = preview.getStringExtra("imageFile");
        assertTrue(path.startsWith(StoragePaths.screenShotDir) && path.endsWith(".png"));
        assertTrue(new File(path).length() > 0);
        Activity shown = Robolectric.buildActivity(PrintScreenActivity.class, preview).setup().get();
        // The preview's bt_back button finishes the activity.
        shown.findViewById(R.id.bt_back).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void failedCaptureShowsTheErrorAndBringsThePointBack() throws Exception {
        // The screenshot folder is taken by a file, so the capture cannot be saved.
        new File(StoragePaths.screenShotDir).createNewFile();
        assertEquals("截屏失败", screenshot());
        assertPointBack();
        // A failed capture opens no preview.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void withoutStorageTheNoSdcardToastShows() throws Exception {
        // With storage removed the action shows a system toast instead of the overlay toast, so
        // ShadowToast reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppState.tapCell(AppState.openPanel(), 2);
        assertEquals("没有SD卡，无法截屏", ShadowToast.getTextOfLatestToast());
        assertPointBack();
    }
}
