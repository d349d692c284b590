/*
 * Lets the user pick an installed launcher app to place in a favourites slot. The slot number
 * arrives as the tag extra. ShortcutLoadTask fills the grid, and the search watcher and search
 * button run ShortcutFilterTask over the loaded list. Clicking an app writes it into the slot
 * through ConfigFileStore, sends a show message to CollectControl on the overlay handler, and
 * closes the screen.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.ShortcutAdapter;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.install.ActivityHeaderUtils;
import com.valrerix.actionpoint.model.PackageItem;
import com.valrerix.actionpoint.model.ShortcutItem;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShortcutActivity extends Activity implements AdapterView.OnItemClickListener {
    
    EditText searchEditText;
    
    /**
     * Full list of loaded apps, owned here and filled by ShortcutLoadTask. Filter tasks read it,
     * and an emptied search box rebinds it.
     */
    ArrayList allApps;
    
    /**
     * Adapter currently bound to the grid; the load task, the filter task and the watcher each
     * reuse or replace it.
     */
    ShortcutAdapter adapter;
    
    GridView gridView;
    
    private Integer tag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_shortcut_layout);
        ActivityHeaderUtils.setupBackButton(this);
        ActivityHeaderUtils.setBannerTitle(this, getString(R.string.app_shortcut_activity_title));
        // -1 when no tag extra was given, and then item clicks do nothing.
        tag = getIntent().getIntExtra("tag", -1);
        gridView = (GridView) findViewById(R.id.app_shortcut_gridview);
        gridView.setOnItemClickListener(this);
        searchEditText = (EditText) findViewById(R.id.appshortcut_search_edittext);
        searchEditText.addTextChangedListener(new ShortcutSearchWatcher(this));
        findViewById(R.id.appshortcut_search_button).setOnClickListener(new ShortcutSearchClickListener(this));
        new ShortcutLoadTask(this).execute();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (tag!=-1) {
            // Reads from the adapter currently set on the grid, so after a filter the position
            // refers to the filtered list.
            ShortcutItem item = (ShortcutItem) ((ShortcutAdapter) parent.getAdapter()).getItem(position);
            PackageItem packageItem = new PackageItem();
            packageItem.setName(item.getLabel());
            packageItem.setPath(item.getName());
            packageItem.setType(1);
            packageItem.setChecked(true);
            new ConfigFileStore(this).replaceFavourite(packageItem, tag);
            SettingFragment.started = true;
            CollectControl.sendShowMessage(FloatingWindowManager.getInstance().getHandler());
            finish();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
