package com.valrerix.actionpoint;

import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.custom.OnItemMoveListener;
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.Collections;

final class DragSortListener implements OnItemMoveListener {
    final DragActivity activity;

    DragSortListener(DragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // Moves one item from position from to position to by adjacent swaps, shifting those between
        // by one. For example, moving 0 to 2 in A,B,C gives B,C,A.
        ActionPosition moved = (ActionPosition) this.activity.desktopItems.get(from);
        if (from < to) {
            while (from < to) {
                Collections.swap(this.activity.desktopItems, from, 1 + from);
                from++;
            }
        } else
            while (from > to) {
                Collections.swap(this.activity.desktopItems, from, from - 1);
                from--;
            }
        // Writes the saved item to the target again, though the swaps have already put it there.
        this.activity.desktopItems.set(to, moved);
        this.activity.gridAdapter.notifyDataSetChanged();
        // The new order is saved after every move.
        new ConfigFileStore(this.activity).saveLauncherItems(this.activity.desktopItems);
    }
}
