/*
 * Lists contacts so the user can pick one for the favourite given by the "tag" extra. onCreate
 * wires the search watcher and search button, then starts LinkmanLoadTask. The contacts list and
 * the destroyed flag are package-visible, within reach of those helper classes. A click stores the
 * chosen item through ConfigFileStore.replaceFavourite, notifies the floating collect control and
 * finishes.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.LinkmanAdapter;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.install.ActivityHeaderUtils;
import com.valrerix.actionpoint.model.PackageItem;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 联系人管理
 */
public class LinkmanActivity extends Activity implements AdapterView.OnItemClickListener {

    //适配器
    LinkmanAdapter contactAdapter;
    EditText searchEdit;

    private Integer tag;
    //存放联系人的集合
    ArrayList contacts;
    boolean destroyed;

    ListView contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_layout);
        ActivityHeaderUtils.setupBackButton(this);
        ActivityHeaderUtils.setBannerTitle(this, this.getString(R.string.linkman_activity_title));

        // -1 marks a launch without a tag, and onItemClick then ignores every click.
        tag = getIntent().getIntExtra("tag", -1);

        // Reset to false on each creation and set to true in onDestroy.
        destroyed = false;

        contactList = (ListView) this.findViewById(R.id.linkman_listview);
        contactList.setOnItemClickListener(this);
        searchEdit = (EditText) findViewById(R.id.linkman_search_edittext);
        searchEdit.addTextChangedListener(new LinkmanSearchWatcher(this));

        Button searchButton = (Button) this.findViewById(R.id.linkman_search_button);
        searchButton.setOnClickListener(new LinkmanSearchClickListener(this));

        // Loading starts only after the list view and search listeners are in place.
        new LinkmanLoadTask(this).execute();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The Integer tag unboxes for the comparison; with no tag given, the click changes nothing
        // and the screen stays open.
        if (tag == -1) {
            return;
        }
        LinkmanAdapter adapter = (LinkmanAdapter) parent.getAdapter();
        PackageItem app = (PackageItem) adapter.getItem(position);
        app.setChecked(true);
        ConfigFileStore store = new ConfigFileStore(this);
        // Order: the favourite is saved, SettingFragment.started is set, the floating control is
        // notified, and then the screen finishes.
        store.replaceFavourite(app, tag);
        SettingFragment.started = true;
        CollectControl.sendShowMessage(FloatingWindowManager.getInstance().getHandler());
        this.finish();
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
