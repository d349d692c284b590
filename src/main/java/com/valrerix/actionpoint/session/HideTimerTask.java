package com.valrerix.actionpoint.session;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and only posts message 75, so the closing animation and the removals
 * happen on the handler's thread.
 */
final class HideTimerTask extends TimerTask {
   final FloatingWindowManager manager;

   HideTimerTask(FloatingWindowManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      Handler handler = this.manager.handler;
      Message message = this.manager.handler.obtainMessage(75);
      handler.sendMessage(message);
   }
}
