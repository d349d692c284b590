/*
 * Robolectric tests that open the About screen of MyMainActivity, point update_url at a local
 * HttpServer and click the check-and-update button. They cover four cases: an offered update whose
 * download shows a notification, opens the installer on the saved APK and clears the notification;
 * a download served without a length; a server offering no higher version; and a server that is
 * down. The server returns files from stubs/update-server by request path.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.assistive.touch.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** About, the update check against the stand-in update server, and the download. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private MyMainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.newProcess();
        // The stand-in update server of stubs/update-server, on this machine.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Example: a request for /update.properties reads
            // stubs/update-server/update.properties.
            byte[] body = Files.readAllBytes(Paths.get("stubs/update-server", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Clicks iv_back and then lv_about to reach the About screen, and idleMainLooper runs the
        // posted work so its views exist.
        activity.findViewById(R.id.iv_back).performClick();
        activity.findViewById(R.id.lv_about).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void checkUpdate(String address) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("update_url", address).commit();
        activity.findViewById(R.id.ll_check_and_update).performClick();
        // The wait ends when a toast appeared, as in the failure and newest-version cases, or when
        // the latest dialog holds the version-name view, as in the update-offer case.
        AppState.waitFor(() -> ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog().findViewById(R.id.app_version_name) != null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndAnUpdateDownloadsAndOpensTheInstaller() throws Exception {
        assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("版本号：2.6.5", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        checkUpdate("http://localhost:" + server.getAddress().getPort() + "/update.properties");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：2.6.6", text(dialog, R.id.app_version_name));
        assertEquals("发布日期：2026-12-01", text(dialog, R.id.app_update_date));
        assertEquals("更新内容：修复了一些问题", text(dialog, R.id.app_update_note));

        dialog.findViewById(R.id.custom_dialog_button2).performClick();
        // The progress shows in the notification while the download runs.
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs main-looper tasks one at a time and stops as soon as notification 1003 exists, so
        // the in-progress notification is seen before the finished download removes it. An idle
        // looper also ends the loop.
        while (shadowOf(notifications).getNotification(1003) == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(shadowOf(notifications).getNotification(1003));
        AppState.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent installer = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The path in the installer Intent's data URI is the downloaded file, which must match the
        // served APK byte for byte.
        File apk = new File(installer.getData().getPath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/update-server/actionpoint-266.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notifications).getNotification(1003));
    }

    @Test
    public void downloadWithoutALengthStillCompletes() throws Exception {
        server.createContext("/chunked/", exchange -> {
            // substring(9) drops the nine characters of /chunked/, so /chunked/update.properties
            // reads stubs/update-server/update.properties.
            byte[] body = Files.readAllBytes(Paths.get("stubs/update-server", exchange.getRequestURI().getPath().substring(9)));
            // A length of 0 makes HttpServer send a chunked body with no Content-Length. A
            // relative apkUrl resolves under /chunked/, so the APK download arrives the same way.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        checkUpdate("http://localhost:" + server.getAddress().getPort() + "/chunked/update.properties");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button2).performClick();
        AppState.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, shadowOf(context).getNextStartedActivity().getAction());
    }

    @Test
    public void checkSaysNewestWhenTheServerOffersNoHigherVersion() throws Exception {
        server.createContext("/same.properties", exchange -> {
            // There are no releaseDate or releaseNote lines, so getProperty returns null for them
            // and the check still reaches the version comparison.
            byte[] body = "versionCode=265\nversionName=2.6.5\napkUrl=x.apk\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // close ends the exchange, because this handler has no try-with-resources around the
            // body stream.
            exchange.close();
        });
        checkUpdate("http://localhost:" + server.getAddress().getPort() + "/same.properties");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkShowsAnErrorWhenTheServerIsDownAndTheSilentCheckShowsNothing() throws Exception {
        int port = server.getAddress().getPort();
        // The port is saved before stopping, so the URL points at a closed port, the connection
        // fails and the handler gets 0.
        server.stop(0);
        // No toast exists before the click, so nothing in setUp showed one and the single toast
        // counted below is the failure toast.
        assertNull(ShadowToast.getLatestToast());
        checkUpdate("http://localhost:" + port + "/update.properties");
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
