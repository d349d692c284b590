/*
 * Lets the user choose what goes into one favourite, identified by the "tag" extra. Each onResume
 * rebuilds the list with two jump entries at positions 0 and 1, followed by web entries that load
 * only when the locale country is "CN". A jump entry opens ShortcutActivity or LinkmanActivity
 * with the same tag. Any other entry is stored under that tag, the floating collect control is
 * notified and SettingFragment.started is set. Every click finishes this screen.
 */
package com.valrerix.actionpoint;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.FavouriteAdapter;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.install.ActivityHeaderUtils;
import com.valrerix.actionpoint.h.database.WebListStore;
import com.valrerix.actionpoint.model.PackageItem;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavouriteActivity extends ListActivity {

    private Integer tag;

    public static void start(Context context, int tag) {
        Intent intent = new Intent(context, FavouriteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Defaults to 0 when the extra is missing, so a launch without a tag writes the favourite
        // with tag 0.
        tag = getIntent().getIntExtra("tag", 0);
        ActivityHeaderUtils.setupBackButton(this);
        ActivityHeaderUtils.setBannerTitle(this, getString(R.string.favourite_activity_title));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onListItemClick(ListView l, View v, int pos, long id) {
        super.onListItemClick(l, v, pos, id);

        PackageItem app = (PackageItem) l.getAdapter().getItem(pos);

        // Types 1 and 2 are the jump rows added in onResume; the tag is forwarded so the next
        // screen replaces the same favourite.
        if (1 == app.getType()) {
            Intent intent = new Intent(this, ShortcutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tag", tag);
            this.startActivity(intent);
        } else if (2 == app.getType()) {
            Intent intent = new Intent(this, LinkmanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tag", tag);
            this.startActivity(intent);
        } else {
            // The chosen item is rewritten as type 0 and checked before it is stored, so it no
            // longer matches either jump type.
            app.setType(0);
            app.setChecked(true);
            ConfigFileStore store = new ConfigFileStore(this);
            store.replaceFavourite(app, tag);
            CollectControl.sendShowMessage(FloatingWindowManager.getInstance().getHandler());
            SettingFragment.started = true;
        }
        // Runs on every branch, including after another screen has been launched.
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
        String country = Locale.getDefault().getCountry();
        List webInfo;
        // Only the country code is tested; for any other country the list holds just the two jump
        // entries.
        if ("CN".equals(country) || "zh-CN".equalsIgnoreCase(country)) {
            webInfo = WebListStore.loadWebs(this);
        } else {
            webInfo = new ArrayList();
        }
        PackageItem jumpActivity = new PackageItem();
        jumpActivity.setType(1);
        jumpActivity.setName(this.getString(R.string.favourite_jump_appshortcut_content));
        // Inserted at the front after loading, so the jump rows are always positions 0 and 1 and
        // the web entries shift down by two.
        webInfo.add(0, jumpActivity);

        PackageItem jumpLinkmanActivity = new PackageItem();
        jumpLinkmanActivity.setType(2);
        jumpLinkmanActivity.setName(this.getString(R.string.favourite_jump_linkman_content));
        webInfo.add(1, jumpLinkmanActivity);
        setListAdapter(new FavouriteAdapter(webInfo, this));
    }
}
