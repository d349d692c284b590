/*
 * Single shared holder of what the overlay needs: the context, the WindowManager, the point, panel
 * and toolbar views, their layout params and the toast presenter. OverlayHandler reads these
 * fields to add, update and remove views, so setContext, setWindowManager and setToastPresenter
 * must be called before any message that uses them. scheduleHide starts a Timer whose
 * HideTimerTask posts message 75 back to the handler. Unless the countdown is restarted first, the
 * panel and toolbar close ten seconds later.
 */
package com.valrerix.actionpoint.session;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.assistive.touch.R;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.custom.ToastView;
import com.valrerix.actionpoint.overlay.ActionPointWindow;

import java.util.Timer;

public final class FloatingWindowManager {
   /**
    * Static, so the point view is shared through the class and survives across handler messages.
    * OverlayHandler creates it lazily and reuses it.
    */
   public static View overlayView;
   private static FloatingWindowManager instance;
   private ConfigFileStore actionConfig;
   Context context;
   private Timer hideTimer = null;
   /**
    * A no-argument Handler binds to the looper of the thread that builds this object, so
    * getInstance must first run on a thread with a Looper.
    */
   Handler handler = new OverlayHandler(this);
   /**
    * Taken from the ActionPointWindow singleton when this object is built; setLayoutParams
    * replaces it.
    */
   WindowManager.LayoutParams layoutParams = ActionPointWindow.getInstance().getLayoutParams();
   View panelView;
   View toolbarView;
   ToastView toastPresenter;
   WindowManager windowManager;

   private FloatingWindowManager() {
   }

   public static FloatingWindowManager getInstance() {
      // The instance is created on the first call and reused after that.
      if(instance == null) {
         instance = new FloatingWindowManager();
      }

      return instance;
   }

   /**
    * The view must be a LinearLayout, or the cast throws.
    */
   void applyLayoutAnimation(View view) {
      LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.context, R.anim.layout_animation_alpha_scale);
      ((LinearLayout)view).setLayoutAnimation(controller);
      view.invalidate();
   }

   // Restarts the ten second countdown after which the open panels are hidden.
   final void scheduleHide() {
      if(this.hideTimer != null) {
         this.hideTimer.cancel();
      }

      // The previous timer is cancelled first, so only the latest countdown fires. true makes the
      // timer thread a daemon.
      this.hideTimer = new Timer(true);

      this.hideTimer.schedule(new HideTimerTask(this), 10000L);
   }

   public final Handler getHandler() {
      return this.handler;
   }

   public final WindowManager getWindowManager() {
      return this.windowManager;
   }

   public final void setActionConfig(ConfigFileStore actionConfig) {
      this.actionConfig = actionConfig;
   }

   public final void setContext(Context context) {
      this.context = context;
   }

   public final void setLayoutParams(WindowManager.LayoutParams layoutParams) {
      this.layoutParams = layoutParams;
   }

   public final void setToastPresenter(ToastView toastPresenter) {
      this.toastPresenter = toastPresenter;
   }

   public final void setWindowManager(WindowManager windowManager) {
      this.windowManager = windowManager;
   }
}
