/*
 * Shows apps on two swipeable pages, one list of pre-installed apps and one of installed APKs,
 * with radio tabs above and a half-width indicator bar under the title. onCreate inflates both
 * pages and binds each list to an adapter over its own ArrayList. It then wires the tab, back and
 * page-change listeners and starts ApkScanTask, handing it the same two lists and the activity's
 * handler. The show methods switch each page between its list and its empty placeholder. onDestroy
 * raises the scan task's static stop flag and sends a state message to the floating window
 * manager's handler.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.Adapter4UnInstallAPP;
import com.valrerix.actionpoint.adapater.ApkListAdapter;
import com.valrerix.actionpoint.adapater.UninstallAdapter;
import com.valrerix.actionpoint.impl.AppUnInstallListener;
import com.valrerix.actionpoint.install.DisplayUtil;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.task.ApkScanTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 预装应用和已安装应用
 */
public class ApkManagerActivity extends Activity {

    //存储装载的页面
    private List pageViews = new ArrayList();

    ViewPager viewPager;

    RadioButton installedTab;
    RadioButton systemInstallTab;

    RadioButton preInstallTab;    //预装应用标签

    private ImageView backButton;
    private TextView titleView;
    private TextView shadowView;

    private RadioGroup tabGroup;

    int blueColor;
    int grayColor;

    private ListView preInstallList;
    private ListView installedList;
    private LinearLayout preInstallEmpty;
    private LinearLayout installedEmpty;

    UninstallAdapter preInstallAdapter;
    ApkListAdapter installedAdapter;
    private Adapter4UnInstallAPP pagerAdapter;    //ViewPager适配器

    private LayoutInflater inflater;
    private AppUnInstallListener pageListener;  //页面滑动监听器

    /**
     * Shared by reference: the adapters built in onCreate wrap these same objects, and ApkScanTask
     * receives them too, so assigning a new list to either field would detach it from what the
     * screen shows.
     */
    private ArrayList preInstallItems = new ArrayList();
    private ArrayList installedItems = new ArrayList();

    private ApkManagerActivity activity;
    /**
     * Created during field initialisation, before onCreate runs; it holds this activity and is
     * handed to ApkListAdapter and ApkScanTask.
     */
    private Handler handler = new ApkManagerHandler(this);

    //启动方法
    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required by the platform when the given Context is not an
        // Activity, so any Context can launch this screen.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ApkManagerActivity.class);
        context.startActivity(intent);
    }

    //选中的标签显示为蓝色,其余为灰色
    static void updateTabColors(ApkManagerActivity activity, int checkedId) {
        // Each of the three tabs is tested on its own, so only the tab whose id equals checkedId
        // turns blue. For example, R.id.raBtnPreInstall leaves the installed and system tabs gray,
        // and an id that matches none turns all three gray.
        if (R.id.raBtnInstalled == checkedId) {
            activity.installedTab.setTextColor(activity.blueColor);
        } else {
            activity.installedTab.setTextColor(activity.grayColor);
        }
        if (R.id.raBtnPreInstall == checkedId) {
            activity.preInstallTab.setTextColor(activity.blueColor);
        } else {
            activity.preInstallTab.setTextColor(activity.grayColor);
        }
        if (R.id.raBtnSystemInstall == checkedId) {
            activity.systemInstallTab.setTextColor(activity.blueColor);
        } else {
            activity.systemInstallTab.setTextColor(activity.grayColor);
        }
    }

    public final void showPreInstallList() {
        // The placeholder is hidden before the list is shown, so a page never displays both; the
        // matching show…Empty method does the exact inverse.
        preInstallEmpty.setVisibility(View.GONE);
        preInstallList.setVisibility(View.VISIBLE);
    }

    public final void showPreInstallEmpty() {
        preInstallEmpty.setVisibility(View.VISIBLE);
        preInstallList.setVisibility(View.GONE);
    }

    public final void showInstalledList() {
        installedEmpty.setVisibility(View.GONE);
        installedList.setVisibility(View.VISIBLE);
    }

    public final void showInstalledEmpty() {
        installedEmpty.setVisibility(View.VISIBLE);
        installedList.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pre_install_softeware);

        this.activity = this;
        titleView = (TextView) this.findViewById(R.id.tv_title);       //标题
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) this.findViewById(R.id.radioGroup);    //标签
        installedTab = (RadioButton) this.findViewById(R.id.raBtnInstalled);   //已装应用标签
        preInstallTab = (RadioButton) this.findViewById(R.id.raBtnPreInstall);    //预装应用标签
        systemInstallTab = (RadioButton) this.findViewById(R.id.raBtnSystemInstall);
        shadowView = (TextView) this.findViewById(R.id.textShadow);     //标题栏下的滚动条
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        inflater = LayoutInflater.from(this.getApplicationContext());

        //获取颜色
        blueColor = getResources().getColor(R.color.light_blue);
        grayColor = getResources().getColor(R.color.light_gray);

        // Inflated without a parent. The list and placeholder are looked up inside this page
        // rather than in the activity, because both pages use the id lv_empty.
        View preInstallView = inflater.inflate(R.layout.pre_install_one, null);
        preInstallList = (ListView) preInstallView.findViewById(R.id.lv_pre_install);
        preInstallEmpty = (LinearLayout) preInstallView.findViewById(R.id.lv_empty);
        // Position in pageViews is the pager position: index 0 is this pre-install page and index
        // 1 is the installed page, which matches setCurrentItem(0) below.
        pageViews.add(preInstallView);         //放入第一个页面

        View installedView = inflater.inflate(R.layout.pre_install_three, null);
        installedList = (ListView) installedView.findViewById(R.id.lv_installed);
        installedEmpty = (LinearLayout) installedView.findViewById(R.id.lv_empty);
        pageViews.add(installedView);        //放入第二个页面

        //初始化滚动条
        Display display = getWindowManager().getDefaultDisplay();
        // Two pages share the screen width, so the indicator is half of it; a 1080-pixel-wide
        // display gives a 540-pixel indicator, with its height taken from DisplayUtil.
        int offset = display.getWidth() / 2;

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(offset, DisplayUtil.getIndicatorHeight(this));
        shadowView.setLayoutParams(para);
        tabGroup.setOnCheckedChangeListener(new ApkManagerTabListener(this));      //设置标签的选中监听器
        backButton.setOnClickListener(new ApkManagerBackClickListener(this));


        //---------------设置标题等控件------------------------
        backButton.setImageResource(R.drawable.icon_back);
        titleView.setText(R.string.apk_manager);
        installedTab.setText(R.string.apk_installed);
        systemInstallTab.setText(R.string.apk_uninstall);

        //用自定义的适配器
        pagerAdapter = new Adapter4UnInstallAPP(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);


        // Both adapters wrap the field lists, which are still empty here. They are attached before
        // ApkScanTask starts, and the task receives the same list objects.
        preInstallAdapter = new UninstallAdapter(activity, preInstallItems);   //预装应用的适配器
        preInstallList.setAdapter(preInstallAdapter);

        installedAdapter = new ApkListAdapter(activity, installedItems, handler);   //已装应用的适配器
        // Unlike the pre-install adapter, ApkListAdapter also receives the handler and its own
        // ListView.
        installedAdapter.setListView(installedList);
        installedList.setAdapter(installedAdapter);


        //---------------实现相关的事件监听器------------------------
        pageListener = new AppUnInstallListener(shadowView, installedTab, systemInstallTab);
        // The page listener gets the indicator view and only the installed and system tabs; the
        // pre-install tab is not passed to it.
        viewPager.setOnPageChangeListener(pageListener);       //关联页面与滚动条

        //查找所有的APK包信息
        new ApkScanTask(activity, handler, preInstallItems, installedItems).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request stop
        ApkScanTask.stopRequested = true;
        // The stop flag set above is static, so it reaches any scan still running from this or any
        // other instance; only after that does the state message go out.
        ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
    }
}
