/*
 * Drives the APK manager screen from start to finish. setUp puts four files in external storage: a
 * copy of the built archive, a 2048-byte file of zeros, an apk under DCIM and a text file. The
 * test opens the manager from the panel and waits until its two lists hold two rows between them.
 * It checks each row's text, then uses a row's install and delete buttons, deletes the installed
 * row with its checkbox, and switches pages with the tab buttons. newProcess runs first so that no
 * singleton from an earlier test is still set.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.PackageHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The APK manager lists the storage's apk files and installs or deletes them. */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private File installed;
    private File broken;

    @Before
    public void setUp() throws Exception {
        // Clears the app's static singletons before any file or window is made, so the service
        // started later begins with no state.
        AppState.newProcess();
        // A copy of the app's own package, which is installed, and a file that is no package.
        installed = new File(PackageHelper.EXTERNAL_STORAGE, "download/game.apk");
        broken = new File(PackageHelper.EXTERNAL_STORAGE, "apps/old/tool.apk");
        installed.getParentFile().mkdirs();
        broken.getParentFile().mkdirs();
        // The row built from this copy shows the app's own name and the tip 已安装, so the scan reads
        // it as a package of this app.
        Files.copy(new File("target/actionpoint.ap_").toPath(), installed.toPath());
        // All zero bytes, so it cannot be read as a package. Its length gives the size tip: 2048 /
        // 1024 = 2.0KB.
        Files.write(broken.toPath(), new byte[2048]);
        new File(PackageHelper.EXTERNAL_STORAGE, "DCIM").mkdirs();
        // The total row count of two below shows that an apk under DCIM is not listed.
        Files.write(new File(PackageHelper.EXTERNAL_STORAGE, "DCIM/skipped.apk").toPath(), new byte[10]);
        // Not an apk, so it must not appear in either list.
        Files.write(new File(PackageHelper.EXTERNAL_STORAGE, "notes.txt").toPath(), new byte[10]);
    }

    @Test
    public void apkFilesAreListedAndARowInstallsOrDeletesItsFile() throws Exception {
        // Position 5 is the sixth cell. Robolectric only records the activity it starts, so the
        // test builds the manager from that intent.
        AppState.tapCell(AppState.openPanel(), 5);
        Intent intent = shadowOf(context).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ApkManagerActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_installed);
        ListView installedList = activity.findViewById(R.id.lv_pre_install);
        // The lists fill on a worker thread. waitFor gives up quietly, so a scan that never
        // finishes shows up as the count assertions below failing.
        AppState.waitFor(() -> list.getAdapter().getCount() + installedList.getAdapter().getCount() == 2);
        // The installed package's archive lands on page 0 (已安装) with its title and version tip.
        assertEquals(1, installedList.getAdapter().getCount());
        // A null convertView makes the adapter bind a new row, so its listeners are the ones
        // getView sets.
        View installedRow = installedList.getAdapter().getView(0, null, installedList);
        assertEquals(context.getString(R.string.app_name),
                ((TextView) installedRow.findViewById(R.id.appuninstall_item_name_textview)).getText().toString());
        assertEquals("已安装", ((TextView) installedRow.findViewById(R.id.appuninstall_item_tip_textview)).getText().toString());
        // A file that cannot be read as a package shows as incomplete on page 1 (未安装).
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("安装包不完整", ((TextView) row.findViewById(R.id.appuninstall_item_name_textview)).getText().toString());
        assertEquals("2.0KB", ((TextView) row.findViewById(R.id.appuninstall_item_size_textview)).getText().toString());
        // The expected date comes from the same file's modification time, so it matches whatever
        // the clock was when setUp wrote it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(broken.lastModified())),
                ((TextView) row.findViewById(R.id.appuninstall_item_tip_textview)).getText().toString());

        View buttons = row.findViewById(R.id.lv_rabt);
        // A row's buttons stay hidden until the row itself is clicked.
        assertEquals(View.GONE, buttons.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, buttons.getVisibility());
        row.findViewById(R.id.bt_recycle).performClick();
        // Installing starts a view intent with the apk MIME type whose path is the file's absolute
        // path.
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(broken.getAbsolutePath(), install.getData().getPath());

        // Deleting removes the file and the row at once, without any wait.
        row.findViewById(R.id.bt_delete).performClick();
        assertFalse(broken.exists());
        assertEquals(0, list.getAdapter().getCount());

        // On the installed page the checkbox acts as the delete control, and the toast 删除成功
        // confirms the deletion.
        installedRow.findViewById(R.id.appuninstall_item_checked_checkbox).performClick();
        assertFalse(installed.exists());
        assertEquals(0, installedList.getAdapter().getCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        RadioButton installedTab = activity.findViewById(R.id.raBtnInstalled);
        RadioButton otherTab = activity.findViewById(R.id.raBtnSystemInstall);
        assertEquals("已安装", installedTab.getText().toString());
        assertEquals("未安装", otherTab.getText().toString());
        otherTab.performClick();
        // Idles the looper so the work that clicking the tab posts to the pager runs before the
        // page is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab turns light_blue and the other tab turns light_gray.
        assertEquals(context.getResources().getColor(R.color.light_blue), otherTab.getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.light_gray), installedTab.getCurrentTextColor());
        installedTab.performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
