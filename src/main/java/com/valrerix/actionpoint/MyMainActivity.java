/*
 * Hosts the main settings screen with a sliding side menu. onCreate fills the menu frame with a
 * SlidingFragment and the content frame with a saved or new SettingFragment, and switchFragment
 * later replaces that content. The screen talks to the floating overlay through the
 * FloatingWindowManager handler, sending hide and state messages when the user presses Back. A
 * HomeKeyWatcher, recreated on each resume and stopped on destroy, closes the screen through
 * MyMainCallback. An update download starts on every create.
 */
package com.valrerix.actionpoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valrerix.actionpoint.fragment.SettingFragment;
import com.valrerix.actionpoint.fragment.SlidingFragment;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.install.HomeKeyWatcher;
import com.valrerix.actionpoint.install.UpdateDownloader;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;
import com.valrerix.actionpoint.session.FloatingWindowManager;

public class MyMainActivity extends SlidingFragmentActivity {

    private TextView titleView;
    
    private ImageView backButton;

    private SlidingMenu slidingMenu;

    /**
     * Handler from FloatingWindowManager, which the home-key callback posts overlay messages to.
     */
    Handler handler;
    
    private HomeKeyWatcher homeKeyWatcher;

    /**
     * 替换内容页并设置标题
     */
    public final void switchFragment(Fragment fragment, int titleRes) {
        // Kept as the current content before the transaction replaces the content frame; the
        // sliding menu then closes to show it.
        currentFragment = fragment;
        titleView.setText(titleRes);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment).commit();
        getSlidingMenu().showContent();
    }

    private Fragment currentFragment;

    private Fragment cachedFragment;

    @Override
    public final void showContent() {
        getSlidingMenu().showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 初始化 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置内容
         */
        setContentView(R.layout.main_content);
        handler = FloatingWindowManager.getInstance().getHandler();
        
        /**
         * 设置滑动菜单的View
         */
        setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new SlidingFragment()).commit();

        // After recreation the content fragment is fetched from the saved bundle under settingFM.
        // A missing entry falls through to a new SettingFragment.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "settingFM");

        }
        /**
         * 接着初始化内容区的内容
         */
        if (currentFragment == null) {
            currentFragment = new SettingFragment();
        }
        // Committed even when the fragment came from saved state, so the content frame always
        // holds currentFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment).commit();

        /**
         * 设置滑动
         */
        slidingMenu = getSlidingMenu();
        slidingMenu.a(1);
        slidingMenu.j();
        slidingMenu.b(R.color.dialog_silver_color);
        slidingMenu.i();
        slidingMenu.a(0.35f);
        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (ImageView) findViewById(R.id.iv_back);
        // The top-left image toggles the sliding menu instead of going back.
        backButton.setOnClickListener(new MyMainMenuClickListener(this));
        
        // Starts an update download on every onCreate, recreations included.
        new UpdateDownloader(this).startDownload(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the watcher that onResume created and started.
        homeKeyWatcher.stop();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back key restores the floating overlay: CollectControl gets a hide message and
        // PanelControl a hide message. The state message is sent only when the point is
        // enabled.
        if ((keyCode==KeyEvent.KEYCODE_BACK)) {
            CollectControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
            PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
            if (AppSettings.isActionPointEnabled(getApplicationContext())) {
                ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
            }
        }
        // Back is not consumed here, so the default handling still runs after the messages are
        // sent.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new watcher is made and started on each resume, after the last one is stopped. Its
        // callback may finish this activity when the point is enabled.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new MyMainCallback(this));
        homeKeyWatcher.start();
    }
}
