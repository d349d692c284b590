/*
 * Stand-in for the outside feedback service's client (com.umeng.fb), which no registry serves.
 * It only lets the side menu's feedback item run: there is no feedback server to sync with and no
 * conversation screen to open, so both calls log what they would have done.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
        Log.i("FeedbackAgent", "sync: no feedback service for " + context.getPackageName());
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "startFeedbackActivity: no feedback service for " + context.getPackageName());
    }
}
