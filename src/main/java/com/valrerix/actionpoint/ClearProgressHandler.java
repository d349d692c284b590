/*
 * On code 0 it records the clean time, replaces the screen with a ClearResultDialog showing count,
 * size and percent, and asks doneHandler for code 0 two seconds later. Cancelling the dialog goes
 * to ProgressCancelListener.
 */
package com.valrerix.actionpoint;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.assistive.touch.R;
import com.valrerix.actionpoint.custom.ClearResultDialog;

final class ClearProgressHandler extends Handler {
    final ClearShortcutActivity activity;

    ClearProgressHandler(ClearShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 0) {
            return;
        }
        // Hides root_layout once the result is shown.
        this.activity.findViewById(R.id.root_layout).setVisibility(View.GONE);
        // ClearSizeThread measures its one-minute window from this stamp, which is written when
        // the results appear.
        this.activity.prefs
                .edit()
                .putLong("shortcut_last_clear_time", System.currentTimeMillis())
                .commit();
        this.activity.loadingDialog = new ClearResultDialog(this.activity);
        this.activity.loadingDialog.setOnCancelListener(new ProgressCancelListener(this));
        // A null cleanResult, as when no clean ran, shows a count of 0 and an empty percent.
        if (this.activity.cleanResult != null) {
            this.activity.loadingDialog.showResult(this.activity.cleanResult.getCount(),
                    this.activity.sizeText, this.activity.percentText);
        } else {
            this.activity.loadingDialog.showResult(0, this.activity.sizeText, "");
        }
        this.activity.loadingDialog.show();
        // rootView now points at the dialog content, which is what the later fade targets.
        this.activity.rootView = this.activity.loadingDialog.getContentView();
        this.activity.doneHandler.sendEmptyMessageDelayed(0, 2000L);
    }
}
