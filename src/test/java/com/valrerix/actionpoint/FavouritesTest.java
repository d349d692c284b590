/*
 * Tests the favourites window's eight slots. Each test opens the window through the panel's fifth
 * cell and taps an empty slot, which starts FavouriteActivity; the test builds it from that intent
 * and picks an entry. A bookmark fills the slot at once. The app and contact entries lead to
 * ShortcutActivity and LinkmanActivity, whose lists load on worker threads and so are polled with
 * waitFor. After a pick the test fetches the slot grid again and checks the slot's title and the
 * intent a tap starts. The default locale is set to China for each test and restored afterwards.
 */
package com.valrerix.actionpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.assistive.touch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The favourites' eight slots, filled with a bookmark, an app or a contact. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** The host's contacts: Alice 555 and Bob 777, without photos. */
    public static class Contacts extends ContentProvider {
        /** The cursors of the lookups by number. */
        static final List<Cursor> lookups = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers by path: the contact list, one contact's phone row, or a lookup by number.
            // Any other path gets an empty cursor.
            String path = uri.getPath();
            // Both contacts report a phone number, so both can appear in the picker.
            if (path.equals("/contacts")) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                cursor.addRow(new Object[] {1, "Alice", 1});
                cursor.addRow(new Object[] {2, "Bob", 1});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {"contact_id", "data1"});
            if (path.equals("/data/phones")) {
                // A selection ending in 1 asks for contact 1, which gets Alice's 555. Any other
                // selection gets Bob's 777.
                cursor.addRow(selection.endsWith("1") ? new Object[] {1, "555"} : new Object[] {2, "777"});
            } else if (path.startsWith("/data/phones/filter/")) {
                // A lookup by 555 answers contact 1. Any other number answers contact 2 and echoes
                // the number back.
                cursor.addRow(new Object[] {uri.getLastPathSegment().equals("555") ? 1 : 2, uri.getLastPathSegment()});
                // Keeps each lookup cursor so the test can check afterwards that the app closed
                // it.
                lookups.add(cursor);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private Locale locale;

    @Before
    public void setUp() {
        AppState.newProcess();
        // Saves the default locale so tearDown can restore it and later tests keep their own.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** The favourites' slots, shown by the panel's favourites action. */
    private static GridView openFavourites() {
        // Position 4, the fifth cell, opens the favourites window. grid() then returns the first
        // window that holds a grid.
        AppState.tapCell(AppState.openPanel(), 4);
        return AppState.grid();
    }

    /** Taps an empty slot and returns the picker that it opens. */
    private Activity pick(GridView slots, int slot) {
        // Tapping an empty slot starts the picker, which is built from the recorded intent.
        AppState.tapCell(slots, slot);
        Intent intent = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
    }

    private static void click(AdapterView<?> list, int position) {
        // Clicks with a newly bound view and uses the position as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static String title(GridView slots, int slot) {
        return ((TextView) slots.getAdapter().getView(slot, null, slots).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void bookmarkFillsASlotOpensItsPageAndALongPressEmptiesIt() {
        GridView slots = openFavourites();
        assertEquals(8, slots.getAdapter().getCount());
        // An empty slot shows an empty title.
        assertEquals("", title(slots, 0));

        Activity picker = pick(slots, 0);
        AdapterView<?> list = picker.findViewById(android.R.id.list);
        assertEquals("应用程序", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.listview_item_4_collect_layout_name_textview)).getText().toString());
        // The picker lists six entries, and the first is labelled 应用程序.
        assertEquals(6, list.getAdapter().getCount());
        // Entry 2 is a bookmark. The assertions below show it fills the slot with 百度 and a page
        // address.
        click(list, 2);
        assertTrue(picker.isFinishing());

        slots = AppState.grid();
        assertEquals("百度", title(slots, 0));
        AppState.tapCell(slots, 0);
        Intent page = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.baidu.com", page.getDataString());

        View cell = slots.getAdapter().getView(0, null, slots);
        // Calls the long-click listener the shadow recorded; a long press empties the slot.
        shadowOf(cell).getOnLongClickListener().onLongClick(cell);
        assertEquals("", title(slots, 0));
    }

    @Test
    public void appPickerSearchesAndTheFilledSlotLaunchesTheApp() throws Exception {
        for (String name : new String[] {"Notes", "Camera"}) {
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = "com.example." + name.toLowerCase();
            pkg.applicationInfo = new ApplicationInfo();
            pkg.applicationInfo.packageName = pkg.packageName;
            // nonLocalizedLabel gives each app its label, which the search below matches.
            pkg.applicationInfo.nonLocalizedLabel = name;
            pkg.applicationInfo.labelRes = 1;
            pkg.applicationInfo.icon = 1;
            pkg.applicationInfo.sourceDir = "/data/app/" + pkg.packageName + ".apk";
            shadowOf(context.getPackageManager()).installPackage(pkg);
            ComponentName main = new ComponentName(pkg.packageName, pkg.packageName + ".Main");
            // A main activity with a MAIN and LAUNCHER filter lets launcher queries find the app
            // and lets a filled slot start it.
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).applicationInfo = pkg.applicationInfo;
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        GridView slots = openFavourites();
        // Entry 0 of the picker opens the app picker.
        click(pick(slots, 1).findViewById(android.R.id.list), 0);
        Activity apps = Robolectric.buildActivity(ShortcutActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        GridView grid = apps.findViewById(R.id.app_shortcut_gridview);
        // The two apps and this one.
        AppState.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());

        EditText search = apps.findViewById(R.id.appshortcut_search_edittext);
        // "NOT" matches only Notes, so the search ignores case.
        search.setText("NOT");
        AppState.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, grid.getAdapter().getCount());
        // Clearing the search brings all three apps back without a wait.
        search.setText("");
        assertEquals(3, grid.getAdapter().getCount());
        search.setText("note");
        AppState.waitFor(() -> grid.getAdapter().getCount() == 1);
        click(grid, 0);
        assertTrue(apps.isFinishing());

        slots = AppState.grid();
        // The slot title keeps the first four characters: Notes becomes Note, as Alice becomes
        // Alic below.
        assertEquals("Note", title(slots, 1));
        AppState.tapCell(slots, 1);
        Intent launch = shadowOf(context).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), launch.getComponent());

        // An app left with no activity to launch: the tap starts nothing.
        shadowOf(context.getPackageManager()).removeActivity(launch.getComponent());
        AppState.tapCell(slots, 1);
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void contactPickerSearchesAndTheFilledSlotCallsTheNumber() throws Exception {
        // Registers the provider under the contacts authority, so the app's contact queries reach
        // it.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        GridView slots = openFavourites();
        // Entry 1 of the picker opens the contact picker.
        click(pick(slots, 2).findViewById(android.R.id.list), 1);
        Activity contacts = Robolectric.buildActivity(LinkmanActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        AdapterView<?> list = contacts.findViewById(R.id.linkman_listview);
        AppState.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        EditText search = contacts.findViewById(R.id.linkman_search_edittext);
        // The search matches phone numbers: 77 finds only Bob's 777.
        search.setText("77");
        AppState.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
        // With the search cleared, position 0 is Alice.
        click(list, 0);
        assertTrue(contacts.isFinishing());

        slots = AppState.grid();
        assertEquals("Alic", title(slots, 2));
        // A non-empty list shows the app looked the number up; each lookup cursor must be closed.
        assertFalse(Contacts.lookups.isEmpty());
        for (Cursor lookup : Contacts.lookups) {
            assertTrue(lookup.isClosed());
        }
        AppState.tapCell(slots, 2);
        Intent call = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A tap on the filled slot calls the number stored for Alice.
        assertEquals("tel:555", call.getDataString());
    }
}
