package com.valrerix.actionpoint;

import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.custom.OnItemMoveListener;
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.Collections;

final class DragSortListener implements OnItemMoveListener {
    final DragActivity activity;

    DragSortListener(DragActivity paramDragActivity) {
        this.activity = paramDragActivity;
    }

    @Override
    public final void onItemMoved(int paramInt1, int paramInt2) {
        // Moves one item from paramInt1 to paramInt2 by adjacent swaps, shifting the items between
        // by one. For example, moving 0 to 2 in A,B,C gives B,C,A.
        ActionPosition localActionPosition = (ActionPosition) this.activity.desktopItems.get(paramInt1);
        if (paramInt1 < paramInt2) {
            while (paramInt1 < paramInt2) {
                Collections.swap(this.activity.desktopItems, paramInt1, 1 + paramInt1);
                paramInt1++;
            }
        } else
            while (paramInt1 > paramInt2) {
                Collections.swap(this.activity.desktopItems, paramInt1, paramInt1 - 1);
                paramInt1--;
            }
        // Writes the saved item to the target again, though the swaps have already put it there.
        this.activity.desktopItems.set(paramInt2, localActionPosition);
        this.activity.gridAdapter.notifyDataSetChanged();
        // The new order is saved after every move.
        new ConfigFileStore(this.activity).saveLauncherItems(this.activity.desktopItems);
    }
}
