/*
 * Settings page with three rows: the floating action point, starting it on power-on, and panel
 * control. onCreateView registers a ScreenReceiver, reads the stored settings into the checkboxes
 * and starts or stops WindowManagerService to match. onClick flips a setting and updates its
 * checkbox and the service, or opens DragActivity. onDestroy unregisters the receiver. The
 * activity field is set only for a MyMainActivity host, and onCreateView assigns it before any
 * setting is read.
 */
package com.valrerix.actionpoint.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.assistive.touch.R;
import com.valrerix.actionpoint.DragActivity;
import com.valrerix.actionpoint.MyMainActivity;
import com.valrerix.actionpoint.base.Singleton;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.service.WindowManagerService;

/**
 * 应用中心配置设置详细页面
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Read by onResume together with resumed; neither flag is assigned in this class.
     */
    public static boolean started = false; // 服务已经启动标识
    public static boolean resumed = false; // fragment已经活动标识

    private View rootView;
    private MyMainActivity activity;
    private ScreenReceiver screenReceiver;
    private RelativeLayout actionPointLayout;
    private RelativeLayout powerBootLayout;
    private RelativeLayout panelControlLayout;
    private CheckBox actionPointCheck;
    private CheckBox powerBootCheck;
    private CheckBox panelControlCheck;
    private Singleton config;

    private void startWindowService() {
        activity.startService(new Intent(activity, WindowManagerService.class));
    }

    private void stopWindowService() {
        activity.stopService(new Intent(activity, WindowManagerService.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        // A receiver from an earlier view is unregistered first.
        if (screenReceiver != null) {
            this.getActivity().unregisterReceiver(screenReceiver);
        }
        screenReceiver = new ScreenReceiver(this);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the host activity, so onDestroy unregisters it through getActivity again;
        // only screen-on leads to any action in ScreenReceiver.
        this.getActivity().registerReceiver(screenReceiver, screenFilter);

        // activity stays null unless the host is a MyMainActivity; every AppSettings call and both
        // service helpers below use this field, so it must be set before them.
        if (this.getActivity() != null && this.getActivity() instanceof MyMainActivity) {
            activity = (MyMainActivity) this.getActivity();
        }
        actionPointLayout = (RelativeLayout) rootView.findViewById(R.id.rl_action_point);// 悬浮窗总控
        powerBootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_power_boot);// 开机让摁键启动
        panelControlLayout = (RelativeLayout) rootView.findViewById(R.id.rl_panel_control);// 是否打开设置管理面板控制
        actionPointCheck = (CheckBox) rootView.findViewById(R.id.cb_action_point);// 悬浮窗总按键是否需持续显示
        powerBootCheck = (CheckBox) rootView.findViewById(R.id.cb_power_boot);// 每次开机是否默认开启摁键
        panelControlCheck = (CheckBox) rootView.findViewById(R.id.cb_panel_control);// 是否打开设置管理面板控制
        config = Singleton.getInstance();

        actionPointLayout.setOnClickListener(this);// 设置悬浮窗监听
        powerBootLayout.setOnClickListener(this);// 开机让摁键启动监听
        panelControlLayout.setOnClickListener(this);// 是否打开设置管理面板控制

        // Each time the view is built, the service is brought in line with the stored setting.
        // Enabled starts it, and startService on a running service only delivers the start intent
        // again; disabled stops it.
        if (AppSettings.isActionPointEnabled(activity)) {
            actionPointCheck.setChecked(true);
            startWindowService();
        } else {
            actionPointCheck.setChecked(false);
            stopWindowService();
        }
        if (AppSettings.isPowerBootEnabled(activity)) {
            powerBootCheck.setChecked(true);
        } else {
            powerBootCheck.setChecked(false);
        }
        // The panel checkbox is read from the "panelContrl" key of the "setting" preferences,
        // default false; this class never writes that key, and its row opens DragActivity instead
        // of toggling it.
        SharedPreferences prefs = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean panelPinned = prefs.getBoolean("panelContrl", false);
        if (panelPinned) {
            panelControlCheck.setChecked(true);
        } else {
            panelControlCheck.setChecked(false);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The action-point and power-boot rows toggle from the stored value, not the checkbox
        // state, then rewrite the checkbox to match. Example: stored true gives checkbox
        // unchecked, stored false, service stopped.
        switch (v.getId()) {
            case R.id.rl_action_point:
                if (AppSettings.isActionPointEnabled(activity)) {
                    actionPointCheck.setChecked(false);
                    AppSettings.setActionPointEnabled(activity, false);
                    stopWindowService();
                } else {
                    actionPointCheck.setChecked(true);
                    AppSettings.setActionPointEnabled(activity, true);
                    startWindowService();
                }
                break;
            // Only the setting changes here; ScreenReceiver reads it on the next screen-on.
            case R.id.rl_power_boot:
                if (AppSettings.isPowerBootEnabled(activity)) {
                    powerBootCheck.setChecked(false);
                    AppSettings.setPowerBootEnabled(activity, false);
                } else {
                    powerBootCheck.setChecked(true);
                    AppSettings.setPowerBootEnabled(activity, true);
                }
                break;
            case R.id.rl_panel_control:
                DragActivity.start(activity);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        this.getActivity().unregisterReceiver(screenReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the service when the action point is enabled, unless both resumed and started are
        // already true.
        if (AppSettings.isActionPointEnabled(activity)) {
            if (!resumed || !started) {
                activity.startService(new Intent(activity, WindowManagerService.class));
            }
        }
    }
}
