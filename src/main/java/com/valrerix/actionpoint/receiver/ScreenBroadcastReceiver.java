/*
 * Reacts to screen broadcasts. Screen-on only logs, while screen-off starts the overlay service if
 * "lockScreenStart" in the "setting" preferences is true, which defaults to false when absent.
 */
package com.valrerix.actionpoint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valrerix.actionpoint.service.WindowManagerService;

/** 
 * 功能描述：监听屏幕开关的广播，屏幕关闭时若设置为锁屏时开启，则启动WindowManagerService服务
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Reassigned on every onReceive call and read only within that call.
	 */
	private String action = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if(Intent.ACTION_SCREEN_ON.equals(action)){
			System.out.println("收到开启屏幕的广播");
		}else if(Intent.ACTION_SCREEN_OFF.equals(action)){
			System.out.println("收到关闭屏幕的广播");
			//如果设置为锁屏时开启，则启动操作点服务
			SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
			if(sp.getBoolean("lockScreenStart", false)){
				Intent i = new Intent(context,WindowManagerService.class);
				context.startService(i);
			}
		}
	}
	
}
