/*
 * Runs on the hide Timer's thread and only posts message 75, so the closing work itself runs on
 * the manager's handler thread.
 */
package com.valrerix.actionpoint.session;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {
   final FloatingWindowManager manager;

   HideTimerTask(FloatingWindowManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      this.manager.handler.sendMessage(this.manager.handler.obtainMessage(75));
   }
}
