/*
 * Runs the floating action-point overlay as a long-lived service. onCreate seeds default actions
 * once and makes sure eight favourite slots exist. It then builds the overlay view and hands it,
 * the window manager, the config store and the toast into the FloatingWindowManager singleton, and
 * requests foreground status by reflection. onStartCommand asks the shared handler to show the
 * overlay when that is enabled, and onDestroy sends message 63 to the same handler, hides the
 * toast and drops foreground status.
 */
package com.valrerix.actionpoint.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.valrerix.actionpoint.custom.ToastView;
import com.valrerix.actionpoint.install.DefaultActionInitializer;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.model.PackageItem;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.config.ConfigFileStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：开启后显示OPDA操作点，开机或锁屏时启动该服务
 */
public class WindowManagerService extends Service {

	/** 操作点添加属性 */
	private WindowManager.LayoutParams layoutParams;
	/** 把布局文件添加到此管理器，即添加到窗口 */
	private WindowManager windowManager;
	/** OPDA悬浮窗 */
	public static View floatView;
	public static boolean isActive = false;
	public static boolean isVisible = false;
	/** 文字通知控件 */
	private ToastView toastView;
	/** 用于消息传递 */
	private Handler handler;
	/** 读写操作点的配置 */
	private ConfigFileStore actionStore;
	/** 悬浮窗管理器 */
	private FloatingWindowManager actionPointManager;


	/**
	 * 以下代码属于对不同系统版本，使用不同的方法提升进程优先级
	 */
	private Method stopForegroundMethod;
	/**
	 * Resolved in onCreate. startForeground and stopForeground are used when both exist, otherwise
	 * setForeground is used, and onDestroy picks the matching path by testing stopForegroundMethod
	 * for null.
	 */
	private Method startForegroundMethod;
	private Method setForegroundMethod;
	/**
	 * Reusable argument arrays sized to the signatures below; their slots are overwritten before
	 * each invoke.
	 */
	private Object[] setForegroundArgs = new Object[1];
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];
	private static final Class[] SET_FOREGROUND_SIG = new Class[] { boolean.class };
	private static final Class[] STOP_FOREGROUND_SIG = new Class[] { boolean.class };
	private static final Class[] START_FOREGROUND_SIG = new Class[] {
	int.class, Notification.class };

	/** 提升进程优先级 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		SharedPreferences sp = this.getSharedPreferences("action_point", MODE_PRIVATE);
		// "favouritecode" gates one-time default setup: a missing value or 1 runs the initializer,
		// then 2 is stored so later creations skip it.
		int favouriteCode = sp.getInt("favouritecode", 0);
		if (favouriteCode < 2) {
			new DefaultActionInitializer(this).initialize();
			SharedPreferences.Editor e = sp.edit();
			e.putInt("favouritecode", 2);
			e.commit();
		}
		
		actionStore = new ConfigFileStore(this);
		List<PackageItem> favourites = actionStore.readFavourites();
		// An empty favourites list is replaced by eight placeholder items of type -1, giving eight
		// slots to fill later.
		if (favourites.size() == 0) {
			List<PackageItem> favouriteList = new ArrayList<PackageItem>();
			for (int i = 0; i < 8; i++) {
				PackageItem placeholder = new PackageItem();
				placeholder.setType(-1);
				favouriteList.add(i, placeholder);
			}
			actionStore.saveFavourites(favouriteList);
		}

		// The overlay view is built with the singleton's own handler, so messages sent later
		// through it reach the same overlay.
		actionPointManager = FloatingWindowManager.getInstance();
		handler = actionPointManager.getHandler();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		toastView = new ToastView(this, windowManager);
		floatView = ActionPointWindow.getInstance().createView(this,
				windowManager, handler);
		layoutParams = ActionPointWindow.getInstance().getLayoutParams();

		actionPointManager.setContext(this);
		actionPointManager.setActionConfig(actionStore);
		actionPointManager.setWindowManager(windowManager);
		actionPointManager.setToastPresenter(toastView);
		FloatingWindowManager.overlayView = floatView;
		actionPointManager.setLayoutParams(layoutParams);
		actionPointManager.setWindowManager(windowManager);
		// If either lookup fails, both are cleared and setForeground(boolean) is tried. With
		// neither present, creation fails with IllegalStateException.
		try {
			startForegroundMethod = getClass().getMethod("startForeground",
					START_FOREGROUND_SIG);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					STOP_FOREGROUND_SIG);
		} catch (NoSuchMethodException e) {
			// 没有startForeground时改用setForeground，两者都没有则抛出异常
			startForegroundMethod = stopForegroundMethod = null;
			try {
				setForegroundMethod = getClass().getMethod("setForeground",
						SET_FOREGROUND_SIG);
			} catch (NoSuchMethodException ee) {
				throw new IllegalStateException("OS doesn't have "
						+ "Service.startForeground OR Service.setForeground!");
			}
		}

		Notification notification = new Notification();
		if (startForegroundMethod != null) {
			// The int argument is the notification id; an empty Notification is passed with it.
			startForegroundArgs[0] = 64;
			startForegroundArgs[1] = notification;
			invokeMethod(startForegroundMethod, startForegroundArgs);
		} else {
			setForegroundArgs[0] = true;
			invokeMethod(setForegroundMethod, setForegroundArgs);
		}
	}

	/**
	 * InvocationTargetException and IllegalAccessException are caught and ignored, so a failed
	 * call leaves the service running without foreground status.
	 */
	private void invokeMethod(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/** 有操作权限则向Handler传递开启操作状态，显示OPDA */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (AppSettings.isActionPointEnabled(this)) {
			ActionPointWindow.sendStateMessage(handler);
		}
		// START_STICKY asks the system to restart the service after it is killed, and the show
		// message is sent on each start request while the setting is on.
		return START_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		handler.sendMessage(handler
				.obtainMessage(63));
		toastView.hide();
		// A null stopForegroundMethod means onCreate took the setForeground path, so that flag is
		// cleared instead.
		if (stopForegroundMethod == null) {
			setForegroundArgs[0] = false;
			invokeMethod(setForegroundMethod, setForegroundArgs);
		} else {
			stopForegroundArgs[0] = true;
			invokeMethod(stopForegroundMethod, stopForegroundArgs);
		}
	}

	/**
	 * Binding is not supported, so the service can only be started.
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
