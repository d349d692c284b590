/*
 * Starts the overlay service once the device finishes booting, but only when AppSettings reports
 * boot start as enabled; any other action is ignored.
 */
package com.valrerix.actionpoint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.service.WindowManagerService;

/** 
 * 功能描述：监听开机启动广播，若有，则启动WindowManagerService服务
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("收到开机启动的广播");
		String action = intent.getAction();  
        if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
        	//若有操作权限，则开机启动操作点服务
        	if(AppSettings.isPowerBootEnabled(context)){
        		// The explicit intent names the service class, so the service needs no intent
        		// filter.
        		Intent i = new Intent(context, WindowManagerService.class);
        		context.startService(i);
        	}
        }  
	}
	
	
}
