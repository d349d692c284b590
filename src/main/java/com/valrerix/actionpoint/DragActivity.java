/*
 * Shows launcher items in a DragGridView that the user reorders by dragging. Before the grid is
 * built, onCreate makes sure the stored favourites are not empty and saves eight placeholders if
 * they are. The grid items then come from readLauncherItems, and DragSortListener and
 * DragFinishClickListener both receive this activity.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.GridAdapter;
import com.valrerix.actionpoint.custom.DragGridView;
import com.valrerix.actionpoint.model.PackageItem;
import com.valrerix.actionpoint.config.ConfigFileStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动排列图标
 */
public class DragActivity extends Activity {

    private DragGridView gridView;
    private ImageView slidingButton;
    ConfigFileStore desktopStore;
    List desktopItems;
    GridAdapter gridAdapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DragActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_drag_gridview);

        gridView = (DragGridView) findViewById(R.id.dragGridView);
        slidingButton = (ImageView) findViewById(R.id.bt_sliding);

        desktopStore = new ConfigFileStore(this);
        List list = desktopStore.readFavourites();
        // An empty favourites list is replaced with eight type -1 entries; add(i, …) on a fresh
        // list with i rising from 0 appends, filling positions 0 to 7.
        if (list.size() == 0) {
            //没有收藏时用8个空位填充
            list = new ArrayList();
            for (int i = 0; i < 8; i++) {
                PackageItem pkgItem = new PackageItem();
                pkgItem.setType(-1);
                list.add(i, pkgItem);
            }
            desktopStore.saveFavourites(list);
        }

        desktopItems = new ConfigFileStore(this).readLauncherItems();
        gridAdapter = new GridAdapter(this, desktopItems);
        gridView.setOnItemMoveListener(new DragSortListener(this));
        slidingButton.setOnClickListener(new DragFinishClickListener(this));
        gridView.setAdapter(gridAdapter);
    }
}
