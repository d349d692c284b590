/*
 * Full-screen cleaning screen that plays a rocket animation, with fields for the speed-up
 * percentage and freed memory shown in ClearResultDialog. onCreate hides the smoke image and
 * registers ShortcutLayoutListener on the rocket layout's tree observer. Two handlers hold this
 * activity, and the static helpers let other classes start ClearSizeThread, reveal the flame and
 * set finishRequested. The back key is swallowed, and pause and resume are reported to
 * MobclickAgent.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.assistive.touch.R;
import com.valrerix.actionpoint.custom.ClearResultDialog;
import com.valrerix.actionpoint.model.CleanResult;
import com.umeng.analytics.MobclickAgent;

public class ClearShortcutActivity extends Activity {

    Context context;
    SharedPreferences prefs;

    //太空特效相关变量
    ImageView smokeView;
    ImageView fireView;

    //消息词语
    String label;
    String message;

    //清理结果：提速百分比和释放的内存
    String percentText;
    String sizeText;

    //清理结果对话框
    ClearResultDialog loadingDialog;

    CleanResult cleanResult;
    boolean finishRequested = false;


    LinearLayout rocketLayout;
    View rootView;

    Handler doneHandler = new ClearShortcutHandler(this);
    Handler animHandler = new ClearProgressHandler(this);


    //启动方法
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ClearShortcutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each call starts a new ClearSizeThread.
     */
    static void startClearThread(ClearShortcutActivity activity) {
        new ClearSizeThread(activity).start();
    }

    //火箭发射前让火焰显示出来
    static void prepareAnimation(ClearShortcutActivity activity) {
        activity.fireView.setVisibility(View.VISIBLE);
    }

    /**
     * finishRequested starts false, and this class only ever sets it to true.
     */
    static void markFinishRequested(ClearShortcutActivity activity) {
        activity.finishRequested = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);  //启动无动画
        setContentView(R.layout.activity_shortcut_clear);
        this.context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);



		/**
         * 获取太空特效相关控件
		 */
        smokeView = (ImageView) findViewById(R.id.smoke_imageview);
        // Smoke stays hidden from the start; only the flame is revealed, by prepareAnimation.
        smokeView.setVisibility(View.GONE);
        fireView = (ImageView) findViewById(R.id.fire_imageview);
        // The global layout listener fires after layout passes, when the sizes of the rocket views
        // are known.
        rocketLayout = (LinearLayout) findViewById(R.id.rocket_layout);

        //尝试加载动画
        rocketLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShortcutLayoutListener(this));
    }


    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so it cannot dismiss the screen; every other key falls
        // through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        // Analytics are recorded before the super call here and in onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }


    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
