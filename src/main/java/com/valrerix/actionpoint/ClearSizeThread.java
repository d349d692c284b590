/*
 * Background worker for the clear shortcut. If the last clean is more than a minute old, it kills
 * background apps, sets sizeText and an adjusted percentText on the activity, and adds the freed
 * bytes to the day and history totals in the default preferences. Either way it then waits up to 3
 * seconds, unless finishRequested is set, and sends code 0 to animHandler.
 */
package com.valrerix.actionpoint;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrerix.actionpoint.install.Logger;
import com.valrerix.actionpoint.install.ProcessCleaner;
import com.valrerix.actionpoint.install.SizeFormatter;
import com.valrerix.actionpoint.install.MemoryUtil;

final class ClearSizeThread extends Thread {
    final ClearShortcutActivity activity;

    ClearSizeThread(ClearShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only clean again if the last clean was more than a minute ago
        if (System.currentTimeMillis()
                - this.activity.prefs.getLong("shortcut_last_clear_time", 0L) > 60000L) {
            // An exception anywhere in this block is caught and ignored, and the wait and message
            // below still run.
            try {
                this.activity.cleanResult = ProcessCleaner.killBackgroundApps(this.activity.context);
                long freedMemory = this.activity.cleanResult.getFreedMemory();
                // Multiplying by 100 before dividing keeps precision: 300 freed of 1000 total
                // gives 30.
                int percent = (int) (100L * freedMemory / MemoryUtil.getTotalMemory());
                // Adjust the shown percentage by range
                if (percent > 30) {
                    percent = (int) (percent / 1.3D);
                } else if (percent > 20) {
                    percent = (int) (percent / 1.2D);
                } else if (percent > 10) {
                    percent = (int) (percent / 1.1D);
                } else if ((percent > 3) && (percent < 5)) {
                    percent = (int) (percent * 1.5D);
                } else if (percent <= 3) {
                    percent = (int) (percent * 1.3D) + 2;
                }
                this.activity.percentText = percent + "%";
                this.activity.sizeText = SizeFormatter.format(freedMemory);
                // Each total is read, increased and committed on its own.
                SharedPreferences dayPrefs = PreferenceManager
                        .getDefaultSharedPreferences(this.activity.context);

                Logger.log("debug", "add day size : " + freedMemory);
                dayPrefs
                        .edit()
                        .putLong("day_clear_size",
                                dayPrefs.getLong("day_clear_size", 0L) + freedMemory)
                        .commit();
                SharedPreferences historyPrefs = PreferenceManager
                        .getDefaultSharedPreferences(this.activity.context);
                historyPrefs
                        .edit()
                        .putLong("history_clear_size",
                                historyPrefs.getLong("history_clear_size", 0L) + freedMemory)
                        .commit();
                Logger.log("debug", "add history size : " + freedMemory);
            } catch (Exception e) {
            }
            // Polls in 60 ms sleeps, at most 50 of them (3000 ms), so the animation can play. An
            // interrupt only prints a trace, and the loop goes on.
            for (int j = 0; (j < 50) && (!this.activity.finishRequested); j++) {
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.activity.animHandler.sendEmptyMessage(0);
            return;
        }
        for (int k = 0; (k < 50) && (!this.activity.finishRequested); k++) {
            try {
                Thread.sleep(60L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.animHandler.sendEmptyMessage(0);
    }
}
