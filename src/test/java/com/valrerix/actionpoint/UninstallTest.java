/*
 * Covers the uninstaller screen, reached from the panel's cell 6, with packages installed into the
 * shadow PackageManager. setUp installs one user app, one system app and one core system package.
 * It then launches the activity from the panel's started intent and waits on the static
 * AppUninstallActivity.loading flag before reading either list. Changes made outside the activity,
 * such as deleting a package or disabling one, show only after controller.pause().resume() makes
 * it reload. The last test posts messages to activity.handler directly to check the progress
 * popup, the failure toast and row removal.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The uninstaller lists user and system apps and removes or stops them. */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<AppUninstallActivity> controller;
    private AppUninstallActivity activity;
    private ListView userList;
    private ListView systemList;

    @Before
    public void setUp() throws Exception {
        AppState.newProcess();
        install("com.example.game", "Game", 0, "/data/app/game.apk");
        install("com.example.browser", "Browser", ApplicationInfo.FLAG_SYSTEM, "/system/app/Browser.apk");
        // Core system packages are never listed.
        install("com.android.systemui", "System UI", ApplicationInfo.FLAG_SYSTEM, "/system/app/SystemUI.apk");
        // The activity is built from the intent the panel started, so it gets the same extras a
        // real tap passes.
        AppState.tapCell(AppState.openPanel(), 6);
        Intent intent = shadowOf(context).getNextStartedActivity();
        controller = Robolectric.buildActivity(AppUninstallActivity.class, intent).setup();
        activity = controller.get();
        // lv_pre_install holds the user apps and lv_installed the system apps.
        userList = activity.findViewById(R.id.lv_pre_install);
        systemList = activity.findViewById(R.id.lv_installed);
        // Lists fill in off the main thread; reading them before loading clears would see stale
        // counts.
        AppState.waitFor(() -> !AppUninstallActivity.loading);
    }

    private void install(String packageName, String label, int flags, String sourceDir) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        // The row's tip text shows versionName, checked later as "1.0".
        pkg.versionName = "1.0";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM decides which list the package goes in.
        pkg.applicationInfo.flags = flags;
        pkg.applicationInfo.sourceDir = sourceDir;
        shadowOf(context.getPackageManager()).installPackage(pkg);
    }

    private static Button button(ListView list, int position) {
        // A fresh row view from the adapter gives the button's current text after a reload.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.bt_delete);
    }

    @Test
    public void userAppsAreUninstalledAndSystemAppsStoppedThroughTheSystemScreens() throws Exception {
        assertEquals(1, userList.getAdapter().getCount());
        // Each list has one entry, since com.android.systemui is left out of the system list.
        assertEquals(1, systemList.getAdapter().getCount());
        View row = userList.getAdapter().getView(0, null, userList);
        assertEquals("Game", ((TextView) row.findViewById(R.id.appuninstall_item_name_textview)).getText().toString());
        assertEquals("1.0", ((TextView) row.findViewById(R.id.appuninstall_item_tip_textview)).getText().toString());

        // A user app: the system uninstall dialog, and the row goes once the app is gone.
        Button uninstall = button(userList, 0);
        assertEquals("卸载", uninstall.getText().toString());
        uninstall.performClick();
        // The button starts its activity asynchronously, so the test polls the queue without
        // taking from it.
        AppState.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent delete = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.game", delete.getDataString());
        shadowOf(context.getPackageManager()).deletePackage("com.example.game");
        // Pausing and resuming reloads the lists, which drops the deleted package.
        controller.pause().resume();
        assertEquals(0, userList.getAdapter().getCount());

        // A system app: stop opens its details, and the row follows its enabled state on return.
        Button stop = button(systemList, 0);
        assertEquals("停用", stop.getText().toString());
        stop.performClick();
        AppState.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent details = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.browser", details.getStringExtra("pkg"));
        // Disables the package in the shadow, as the system details screen would.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.browser").applicationInfo.enabled = false;
        controller.pause().resume();
        // After the reload the row's button reads "恢复" instead of "停用".
        assertEquals("恢复", button(systemList, 0).getText().toString());
        assertFalse(PackageHelper.isEnabled(activity, "com.example.browser"));
    }

    @Test
    public void tabsSwitchThePages() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RadioButton userTab = activity.findViewById(R.id.raBtnInstalled);
        RadioButton systemTab = activity.findViewById(R.id.raBtnSystemInstall);
        systemTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text turns light_blue.
        assertEquals(context.getResources().getColor(R.color.light_blue), systemTab.getCurrentTextColor());
        userTab.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(context.getResources().getColor(R.color.light_blue), userTab.getCurrentTextColor());
    }

    @Test
    public void rootResultsCloseTheProgressAndDropTheRowOrSayItFailed() {
        AppInfo game = (AppInfo) userList.getAdapter().getItem(0);
        AppInfo browser = (AppInfo) systemList.getAdapter().getItem(0);
        // Opens the progress popup that the messages below are expected to close.
        AppUninstallActivity.showProgressPopup(activity);
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(context).getLatestPopupWindow());
        assertTrue(shadowOf(context).getLatestPopupWindow().isShowing());

        // Message 258 with arg1 2 closes the popup, shows "卸载失败" and keeps the browser row.
        activity.handler.sendMessage(Message.obtain(activity.handler, 258, 2, 0, browser));
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(context).getLatestPopupWindow().isShowing());
        assertEquals("卸载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, systemList.getAdapter().getCount());

        // A failed uninstall closes the progress that its start (91) opened.
        activity.handler.sendEmptyMessage(91);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(context).getLatestPopupWindow().isShowing());
        activity.handler.sendEmptyMessage(93);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(context).getLatestPopupWindow().isShowing());

        // arg1 1 on message 258 drops the system row, and 259 with arg1 1 drops the user row.
        activity.handler.sendMessage(Message.obtain(activity.handler, 258, 1, 0, browser));
        activity.handler.sendMessage(Message.obtain(activity.handler, 259, 1, 0, game));
        ShadowLooper.idleMainLooper();
        assertEquals(0, systemList.getAdapter().getCount());
        assertEquals(0, userList.getAdapter().getCount());
    }
}
