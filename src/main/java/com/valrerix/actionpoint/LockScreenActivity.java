/*
 * Locks the screen through the device policy service without showing any UI of its own. It checks
 * whether its own admin receiver is active, locks at once if so, and otherwise asks the user to
 * grant admin rights. onCreate finishes the activity on every path, so each start does one check
 * and closes.
 */
package com.valrerix.actionpoint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.assistive.touch.R;
import com.valrerix.actionpoint.receiver.LockScreenReceiver;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class LockScreenActivity extends Activity {
    
    private DevicePolicyManager devicePolicyManager;
    
    private ComponentName adminComponent;
    
    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an activity.
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, LockScreenReceiver.class);
        // The from_receiver extra selects the path. When it is set, the screen locks only if admin
        // is already active, and no admin request is ever shown.
        boolean isReceiver = getIntent().getBooleanExtra("from_receiver", false);
        if (isReceiver) {
            if (devicePolicyManager.isAdminActive(adminComponent)) {
                devicePolicyManager.lockNow();
            }
        } else {
            if (!devicePolicyManager.isAdminActive(adminComponent)) {
                try {
                    // Opens the system prompt to enable the admin receiver, with an explanation
                    // string. The screen does not lock on this start.
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.actionpoint_lockscreen_tips));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                devicePolicyManager.lockNow();
            }
        }
        finish();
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
    }
}
