/*
 * When device admin rights are enabled, opens LockScreenActivity in a new task and marks the
 * intent so that activity can tell it came from this receiver.
 */
package com.valrerix.actionpoint.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerix.actionpoint.LockScreenActivity;

/** 
 * 功能描述：屏幕锁定广播接收器
 */
public class LockScreenReceiver extends DeviceAdminReceiver{
	

	@Override
	public void onEnabled(Context context, Intent intent) {
		Intent i = new Intent(context, LockScreenActivity.class);
		// NEW_TASK is required because a receiver's Context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("from_receiver", true);
		context.startActivity(i);
	}
}
