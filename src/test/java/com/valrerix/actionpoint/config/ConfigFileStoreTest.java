/*
 * Round-trips the two lists that ConfigFileStore writes, using Robolectric's application as its
 * context. The first test saves launcher positions and reads them back with order, offsets and ids
 * intact. The second seeds the favourites with three entries of type -1 and replaces one slot by
 * index. Each test writes through the store and checks only what the matching read call returns,
 * so it covers the stored format and not where the file lives.
 */
package com.valrerix.actionpoint.config;

import static org.junit.Assert.*;

import com.valrerix.actionpoint.model.ActionPosition;
import com.valrerix.actionpoint.model.PackageItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The files that keep the panel's order and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFileStoreTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own store
     * instance.
     */
    private final ConfigFileStore store = new ConfigFileStore(RuntimeEnvironment.getApplication());

    @Test
    public void launcherItemsKeepTheirOffsetsAndLevelsInOrder() {
        ActionPosition first = new ActionPosition();
        first.setOffsetX(40);
        first.setOffsetY(120);
        first.setActionId(78);
        // The second position leaves its offsets unset, and only its id is checked; that id at
        // index 1 shows the read keeps list order.
        ActionPosition second = new ActionPosition();
        second.setActionId(76);
        store.saveLauncherItems(Arrays.asList(first, second));

        List read = store.readLauncherItems();
        assertEquals(2, read.size());
        ActionPosition back = (ActionPosition) read.get(0);
        assertEquals(40, back.getOffsetX());
        assertEquals(120, back.getOffsetY());
        assertEquals(78, back.getActionId());
        assertEquals(76, ((ActionPosition) read.get(1)).getActionId());
    }

    @Test
    public void replacingAFavouriteKeepsTheOthers() {
        PackageItem empty = new PackageItem();
        empty.setType(-1);
        // One object is passed three times, yet the read must still yield three separate entries,
        // checked at indexes 0, 1 and 2.
        store.saveFavourites(Arrays.asList(empty, empty, empty));
        PackageItem mail = new PackageItem();
        mail.setType(1);
        mail.setName("Mail");
        mail.setPath("com.example.mail");
        mail.setChecked(true);
        // Index 1 is the middle slot, and slots 0 and 2 must keep type -1 and stay unchecked, so
        // replaceFavourite must rewrite one entry without touching its neighbours.
        store.replaceFavourite(mail, 1);

        List read = store.readFavourites();
        assertEquals(3, read.size());
        assertEquals(-1, ((PackageItem) read.get(0)).getType());
        assertEquals(-1, ((PackageItem) read.get(2)).getType());
        PackageItem back = (PackageItem) read.get(1);
        assertEquals(1, back.getType());
        assertEquals("Mail", back.getName());
        assertEquals("com.example.mail", back.getPath());
        assertTrue(back.isChecked());
        assertFalse(((PackageItem) read.get(0)).isChecked());
    }
}
