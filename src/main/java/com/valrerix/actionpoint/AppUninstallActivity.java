/*
 * Manages app removal on two swipeable pages, one list of removable apps and one of installed
 * apps. Each page is backed by an AppUninstallAdapter over its own list and filled by AppListTask.
 * onCreate first checks root: on a rooted device without access it may show a grant-root dialog,
 * and on a non-rooted device it starts RootRequestTask on a background thread. Uninstalls run on
 * new threads, and the handler receives their progress and refresh messages. pendingApp ties an
 * uninstall to onResume, which rechecks that package and updates the lists.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.Adapter4UnInstallAPP;
import com.valrerix.actionpoint.adapater.AppUninstallAdapter;
import com.valrerix.actionpoint.custom.GrantRootDialog;
import com.valrerix.actionpoint.impl.AppUnInstallListener;
import com.valrerix.actionpoint.install.DisplayUtil;
import com.valrerix.actionpoint.install.RootUtils;
import com.valrerix.actionpoint.install.PackageHelper;
import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.task.AppListTask;

import java.util.ArrayList;
import java.util.List;

public class AppUninstallActivity extends Activity {

    public static boolean noMoreTips;

    /** True while a scan or app list task fills the lists. */
    public static boolean loading;

    /**
     * Message codes for the handler. They are consecutive from 0x00ff, so each stays distinct;
     * only msgRefresh is sent in this class, through sendRefreshMessage.
     */
    private final int msgLoadStart = 0x00ff;    //255
    private final int msgLoadDone = 0x0100;    //256
    private final int msgUninstallStart = 0x0101;    //257
    private final int msgUninstallDone = 0x0102;    //258
    private final int msgUninstallFailed = 0x0103;    //259
    private final int msgRefresh = 0x0104;    //260
    /**
     * Fallback compared with the saved grant_root_code when this app's own package info cannot be
     * read; otherwise onCreate overwrites it with the real versionCode.
     */
    private int versionCode = 265;  //默认版本号

    //index
    int tabIndex;        //焦点索引值

    //List装在的页面
    private List pages = new ArrayList();

    ViewPager viewPager;

    RadioButton installedTab;
    RadioButton systemInstallTab;

    RadioButton preInstallTab;    //预装应用标签

    private ImageView backButton;
    private TextView titleView;

    private TextView headerView; //标题栏下的滚动条

    private RadioGroup tabGroup;

    int blueColor;
    int grayColor;

    private ListView preInstallList;
    private ListView installedList;

    private LinearLayout preInstallEmpty;
    private LinearLayout installedEmpty;

    /**
     * uninstallAdapter (mode 0) serves the first page over uninstalledItems, and systemAdapter
     * (mode 1) serves the second page over installedItems.
     */
    AppUninstallAdapter uninstallAdapter;
    AppUninstallAdapter systemAdapter;

    private Adapter4UnInstallAPP pagerAdapter;            //ViewPager适配器

    LinearLayout contentLayout;         //载入信息的View容器


    private LayoutInflater inflater;
    private AppUnInstallListener pageListener;                        //页面滑动监听器

    //已安装应用
    ArrayList installedItems = new ArrayList();
    //卸载应用
    ArrayList uninstalledItems = new ArrayList();

    /**
     * This class only ever sets it to null; while it is non-null, every onResume rechecks that
     * package.
     */
    AppInfo pendingApp;

    //Activity实例
    AppUninstallActivity activity;

    /**
     * Built at field initialisation and holds this activity; both adapters and AppListTask receive
     * it, so their messages reach this class on the main thread.
     */
    Handler handler = new UninstallMessageHandler(this);

    //启动方法
    public static void start(Context context) {
        // NEW_TASK lets a non-Activity Context start this screen.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AppUninstallActivity.class);
        context.startActivity(intent);
    }

    //选中的标签显示为蓝色,其余为灰色
    static void updateTabColors(AppUninstallActivity activity, int checkedId) {
        // Only the tab whose id equals checkedId turns blue; an unmatched id leaves all three
        // gray.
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

    /** Called from worker threads: the handler shows the progress popup (message 91). */
    static void showProgressPopup(AppUninstallActivity activity) {
        activity.handler.sendEmptyMessage(91);
    }

    static void sendRefreshMessage(AppUninstallActivity activity) {
        // Static with an explicit activity, so helper classes can ask for a refresh without
        // touching the private message code.
        Message message = new Message();
        message.what = activity.msgRefresh;
        activity.handler.sendMessage(message);
    }

    /**
     * 显示预装卸载应用的列表
     */
    public final void showPreInstallList() {
        preInstallEmpty.setVisibility(View.GONE);
        preInstallList.setVisibility(View.VISIBLE);
    }

    /**
     * 执行预装的卸载
     */
    public final void uninstallSystemAppAsync(AppInfo app) {
        // Each call starts a fresh thread, so two quick calls run two uninstalls at once. Because
        // views may only be changed on the main thread, that work has to report back through the
        // handler.
        new Thread(new SystemAppUninstallTask(this, app)).start();
    }

    /**
     * 显示预装卸载应用的列表为空
     */
    public final void showPreInstallEmpty() {
        preInstallEmpty.setVisibility(View.VISIBLE);
        preInstallList.setVisibility(View.GONE);
    }

    /**
     * 异步卸载用户应用
     */
    public final void uninstallUserAppAsync(AppInfo app) {
        // Same threading as uninstallSystemAppAsync, using UserAppUninstallTask.
        new Thread(new UserAppUninstallTask(this, app)).start();
    }

    /**
     * 显示已安装应用的列表
     */
    public final void showInstalledList() {
        installedEmpty.setVisibility(View.GONE);
        installedList.setVisibility(View.VISIBLE);
    }

    /**
     * 显示已安装应用的列表为空
     */
    public final void showInstalledEmpty() {
        installedEmpty.setVisibility(View.VISIBLE);
        installedList.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pre_install_softeware);

        activity = this;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        // Three outcomes: rooted with access shows nothing, rooted without access may show the
        // dialog, and not rooted starts RootRequestTask.
        if (RootUtils.isRooted()) {
            if (!RootUtils.hasRootAccess(activity)) {
                // Defaults to 0 when nothing is saved, so any positive versionCode exceeds it and
                // the dialog appears. Once a code at least equal to the current versionCode is
                // stored, the dialog stays hidden.
                int code = settings.getInt("grant_root_code", 0);

                try {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    // Replaces the 265 fallback only when the lookup succeeds; on
                    // NameNotFoundException the stack trace is printed and the fallback stays.
                    versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (code < versionCode) {

                    GrantRootDialog dialog = new GrantRootDialog(activity);
                    dialog.showTipIcon();
                    dialog.showMessage();
                    dialog.showCancelButton();
                    // The checkbox is built in code and added to the dialog content before the OK
                    // button is wired; GrantRootClickListener receives the dialog itself.
                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setButtonDrawable(R.drawable.checkbox_background);
                    checkBox.setText(R.string.next_not_tips);
                    checkBox.setTextColor(activity.getResources().getColor(R.color.secondary_textcolor));
                    checkBox.setOnCheckedChangeListener(new NoopCheckedListener(this));
                    dialog.addContent(checkBox);
                    dialog.showOkButton(new GrantRootClickListener(this, dialog));
                    dialog.show();
                }

            }

        } else {            //没有获取ROOT权限
            // Runs off the main thread, so onCreate goes on building the UI without waiting for
            // it.
            new Thread(new RootRequestTask(this)).start();
        }

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) this.findViewById(R.id.radioGroup);    //标签

        installedTab = (RadioButton) this.findViewById(R.id.raBtnInstalled);   //已装应用标签
        preInstallTab = (RadioButton) this.findViewById(R.id.raBtnPreInstall);    //预装应用标签
        systemInstallTab = (RadioButton) this.findViewById(R.id.raBtnSystemInstall);

        headerView = (TextView) this.findViewById(R.id.textShadow);     //标题栏下的滚动条
        titleView = (TextView) this.findViewById(R.id.tv_title);       //标题
        backButton = (ImageView) this.findViewById(R.id.iv_back);

        //加载中...
        contentLayout = (LinearLayout) this.findViewById(R.id.lv_content);

        inflater = LayoutInflater.from(this.getApplicationContext());

        //获取颜色
        blueColor = getResources().getColor(R.color.light_blue);
        grayColor = getResources().getColor(R.color.light_gray);

        // The list and placeholder are looked up inside this page, because both pages use the id
        // lv_empty.
        View preInstallView = inflater.inflate(R.layout.pre_install_one, null);
        preInstallList = (ListView) preInstallView.findViewById(R.id.lv_pre_install);
        preInstallEmpty = (LinearLayout) preInstallView.findViewById(R.id.lv_empty);
        pages.add(preInstallView);         //放入第一个页面

        View installedView = inflater.inflate(R.layout.pre_install_three, null);
        installedList = (ListView) installedView.findViewById(R.id.lv_installed);
        installedEmpty = (LinearLayout) installedView.findViewById(R.id.lv_empty);
        pages.add(installedView);        //放入第二个页面

        //初始化滚动条
        Display display = getWindowManager().getDefaultDisplay();
        // Two pages share the width, so a 720-pixel screen gives a 360-pixel indicator.
        int offset = display.getWidth() / 2;

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(offset, DisplayUtil.getIndicatorHeight(this));
        headerView.setLayoutParams(para);
        tabGroup.setOnCheckedChangeListener(new FilterRadioListener(this));      //设置标签的选中监听器
        // Each page has its own click listener: the first list uses InstalledItemClickListener and
        // the second uses DeleteItemClickListener.
        preInstallList.setOnItemClickListener(new InstalledItemClickListener(this));
        installedList.setOnItemClickListener(new DeleteItemClickListener(this));

        backButton.setOnClickListener(new FinishClickListener(this));


        //---------------设置标题等控件------------------------
        //设置左上角的返回按钮
        backButton.setImageResource(R.drawable.icon_back);
        titleView.setText(R.string.app_manager);

        //用自定义的适配器
        pagerAdapter = new Adapter4UnInstallAPP(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        //预装应用的适配器
        uninstallAdapter = new AppUninstallAdapter(activity, uninstalledItems, handler, 0);
        preInstallList.setAdapter(uninstallAdapter);

        //已装应用的适配器
        systemAdapter = new AppUninstallAdapter(activity, installedItems, handler, 1);
        installedList.setAdapter(systemAdapter);


        //---------------实现相关的事件监听器------------------------
        //页面监听
        pageListener = new AppUnInstallListener(headerView, installedTab, systemInstallTab);
        // Adapters and listeners are all in place before AppListTask starts below, and the task
        // receives the same two lists the adapters wrap.
        viewPager.setOnPageChangeListener(pageListener);       //关联页面与滚动条

        //查找所有的APK包信息
        new AppListTask(activity, handler, uninstalledItems, installedItems).execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request stop
        AppListTask.stopRequested = true;
        System.out.println("AppUninstallActivity执行了onDestroy()方法.......");
        // The static stop flag is raised first, so it reaches a list task started by any instance.
        ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Example: for a pending app marked installed on a device without root access that is now
        // disabled, the code calls setVisible(false), refreshes systemAdapter and clears
        // pendingApp. If the app is still enabled, it is made visible again and pendingApp is also
        // cleared.
        if (pendingApp != null) {

            if (pendingApp.isInstalled()) { //如果是预装应用,并且还在列表中,则判断该APP是否卸载,

                // With root access the test is whether the package is still installed; if it is,
                // pendingApp stays set and is tested again on the next resume.
                if (RootUtils.hasRootAccess(activity)) {
                    if (!PackageHelper.isInstalled(activity, pendingApp.getPackageName())) {
                        uninstallAdapter.removeItem(pendingApp); //预装应用的卸载列表应用
                        uninstallAdapter.notifyDataSetChanged();
                        pendingApp = null;
                    }
                } else {

                    // Without root access only the enabled state is checked. Both branches clear
                    // pendingApp, so this check runs once per pending app.
                    if (!PackageHelper.isEnabled(activity, pendingApp.getPackageName())) {
                        pendingApp.setVisible(false);
                        systemAdapter.notifyDataSetChanged();
                        pendingApp = null;
                    } else {
                        pendingApp.setVisible(true);
                        systemAdapter.notifyDataSetChanged();
                        pendingApp = null;
                    }
                }

            } else {    //非预装应用,则判断是否卸载,

                // While the app is still installed, pendingApp is kept and this check repeats on
                // every later resume.
                if (!PackageHelper.isInstalled(activity, pendingApp.getPackageName())) {
                    uninstallAdapter.removeItem(pendingApp); //预装应用的卸载列表应用
                    uninstallAdapter.notifyDataSetChanged();
                    pendingApp = null;
                }
            }
        }
    }
}
