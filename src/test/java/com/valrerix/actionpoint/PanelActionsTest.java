/*
 * Checks three panel actions by tapping grid cells through AppState: cell 0 is Home, cell 3 is the
 * flashlight and cell 7 is lock. Results are read from started-activity intents, from the Camera
 * object the app keeps in a static field of DeviceUtils, and from the KeyguardManager and
 * DevicePolicyManager shadows. The lock test follows the full admin flow. The first launch asks
 * for device admin, the admin-enabled broadcast relaunches the activity, and once admin is active
 * a launch locks the screen at once.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.GridView;
import android.widget.ImageView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.DeviceUtils;
import com.valrerix.actionpoint.receiver.LockScreenReceiver;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The panel's home, flashlight and lock actions. */
@RunWith(RobolectricTestRunner.class)
public class PanelActionsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.newProcess();
    }

    @Test
    public void homeGoesToTheHomeScreen() {
        GridView panel = AppState.openPanel();
        AppState.tapCell(panel, 0);
        // Home is sent as an ACTION_MAIN intent with CATEGORY_HOME, taken from the shadow's
        // started-activity queue.
        Intent home = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The panel goes and the point comes back.
        assertEquals(1, AppState.overlays().size());
        assertNull(AppState.overlays().get(0).findViewById(R.id.grid_view));
    }

    private static int icon(GridView panel, int position) {
        // Builds a fresh cell view with a null convertView, so the icon reflects the adapter's
        // current state rather than a recycled view.
        ImageView icon = panel.getAdapter().getView(position, null, panel).findViewById(R.id.item_grida_image);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOffThenThePanelCloses() {
        GridView panel = AppState.openPanel();
        AppState.tapCell(panel, 3);
        // The camera object is private to DeviceUtils, so reflection reads the same object the
        // flashlight code switched on.
        Camera camera = ReflectionHelpers.getStaticField(DeviceUtils.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // The cell's icon changes to falsh_light_bling while the torch is on, and the panel stays
        // open.
        assertEquals(R.drawable.falsh_light_bling, icon(panel, 3));
        assertNotNull(AppState.overlays().get(0).findViewById(R.id.grid_view));

        AppState.tapCell(panel, 3);
        // The second tap releases the camera, but the panel stays until the looper moves on by a
        // second.
        assertTrue(shadowOf(camera).isReleased());
        assertNotNull(AppState.overlays().get(0).findViewById(R.id.grid_view));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, AppState.overlays().size());
        // After that delay only the point is left.
        assertNull(AppState.overlays().get(0).findViewById(R.id.grid_view));
    }

    @Test
    public void lockAsksForAdminThenLocksOnceAdminIsActive() {
        AppState.tapCell(AppState.openPanel(), 7);
        Intent lock = shadowOf(context).getNextStartedActivity();
        // Lock first opens LockScreenActivity; the admin request comes from that activity, not
        // from the panel.
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        Intent ask = shadowOf(context).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(context, LockScreenReceiver.class);
        // Without active admin the activity asks for ACTION_ADD_DEVICE_ADMIN, naming
        // LockScreenReceiver as the admin component.
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(keyguard.isKeyguardLocked());

        // Once the user makes the app an admin, the receiver locks the screen.
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(admin);
        // Delivers the admin-enabled broadcast straight to a new receiver, which starts
        // LockScreenActivity again.
        new LockScreenReceiver().onReceive(context, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        Intent fromReceiver = shadowOf(context).getNextStartedActivity();
        // Running the activity the receiver started is what locks the keyguard.
        Robolectric.buildActivity(LockScreenActivity.class, fromReceiver).setup();
        assertTrue(keyguard.isKeyguardLocked());

        // From then on the panel's lock action locks at once.
        shadowOf(keyguard).setKeyguardLocked(false);
        // Reuses the panel's original intent; with admin active it locks directly.
        Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        assertTrue(keyguard.isKeyguardLocked());
        // No further activity, such as another admin request, is started.
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
