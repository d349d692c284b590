package com.valrerix.actionpoint;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.model.AppInfo;
import com.valrerix.actionpoint.install.PackageHelper;

final class DeleteItemClickListener implements AdapterView.OnItemClickListener {
    final AppUninstallActivity activity;

    DeleteItemClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Clicks do nothing while the static loading flag is set.
        if (!AppUninstallActivity.loading) {
            String reback = this.activity.activity.getResources().getString(R.string.tv_reback);
            String buttonText = ((Button) view.findViewById(R.id.bt_delete)).getText().toString();
            // The button's text is compared with tv_reback to tell its mode. In that mode, SDK 14
            // and below only get a toast.
            if (reback.equals(buttonText) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Toast.makeText(this.activity.activity, "您没有权限", Toast.LENGTH_SHORT).show();
            } else {
                // Otherwise the position indexes installedItems.
                AppInfo appInfo = (AppInfo) this.activity.installedItems.get(position);
                PackageHelper.startSystemAppRemoveTask(appInfo, this.activity.activity, this.activity.handler);
            }
        }
    }
}
