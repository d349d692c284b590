/*
 * Runs every overlay window change on the handler's thread, chosen by the message's what code. The
 * codes add, update or remove the point view, the panel and the toolbar through the manager's
 * WindowManager, show toasts, or report a saved screenshot. Hiding takes two steps: 75 starts the
 * reverse animation and posts 84 two hundred milliseconds later, and 84 removes the views and may
 * bring the point back. Any code not handled here falls through and does nothing.
 */
package com.valrerix.actionpoint.session;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.PrintScreenActivity;
import com.valrerix.actionpoint.install.AppSettings;
import com.valrerix.actionpoint.install.StringUtils;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.CollectControl;
import com.valrerix.actionpoint.overlay.PanelControl;

final class OverlayHandler extends Handler {
   final FloatingWindowManager manager;

   OverlayHandler(FloatingWindowManager manager) {
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 63:
         // isShown is false for a view that is not attached, so this code removes the point only
         // when it is on screen and is otherwise a no-op.
         if(FloatingWindowManager.overlayView != null && FloatingWindowManager.overlayView.isShown()) {
            this.manager.windowManager.removeView(FloatingWindowManager.overlayView);
            return;
         }
         break;
      case 64:
         if(FloatingWindowManager.overlayView == null) {
            // Created once and then reused. An attached point only has its layout updated, so
            // adding it again is avoided.
            FloatingWindowManager.overlayView = ActionPointWindow.getInstance().createView(this.manager.context, this.manager.windowManager, this.manager.handler);
         }

         if(FloatingWindowManager.overlayView != null && !FloatingWindowManager.overlayView.isShown()) {
            this.manager.windowManager.addView(FloatingWindowManager.overlayView, this.manager.layoutParams);
         } else {
            this.manager.windowManager.updateViewLayout(FloatingWindowManager.overlayView, this.manager.layoutParams);
         }
         break;
      case 71:
         // Both 71 and 72 show msg.obj with the ok icon, so msg.obj must be a String.
         this.manager.toastPresenter.show(R.drawable.ic_toast_ok, (String)msg.obj);
         return;
      case 72:
         this.manager.toastPresenter.show(R.drawable.ic_toast_ok, (String)msg.obj);
         return;
      case 75:
         // Plays the closing animation on the visible panels, then removes them.
         if(this.manager.panelView != null && this.manager.panelView.isShown()) {
            LayoutAnimationController panelAnimation = AnimationUtils.loadLayoutAnimation(this.manager.context, R.anim.layout_animation_converse_alpha_scale);
            ((LinearLayout)this.manager.panelView).setLayoutAnimation(panelAnimation);
            this.manager.panelView.invalidate();
         }

         if(this.manager.toolbarView != null && this.manager.toolbarView.isShown()) {
            LayoutAnimationController toolbarAnimation = AnimationUtils.loadLayoutAnimation(this.manager.context, R.anim.layout_animation_converse_alpha_scale);
            ((LinearLayout)this.manager.toolbarView).setLayoutAnimation(toolbarAnimation);
            this.manager.toolbarView.invalidate();
         }

         // The 200 ms delay lets the reverse animation play before 84 removes the views.
         this.manager.handler.sendEmptyMessageDelayed(84, 200L);
         return;
      case 84:
         // While the panel is pinned it stays. The toolbar is removed either way, and the point
         // comes back only when it is enabled and the panel is not pinned. For example, with the
         // panel pinned, 84 keeps the panel, removes the toolbar and leaves the point hidden.
         if(!AppSettings.isPanelPinned(this.manager.context)) {
            if(this.manager.panelView != null && this.manager.panelView.isShown()) {
               this.manager.windowManager.removeView(this.manager.panelView);
            }
         }

         if(this.manager.toolbarView != null && this.manager.toolbarView.isShown()) {
            this.manager.windowManager.removeView(this.manager.toolbarView);
         }

         if(AppSettings.isActionPointEnabled(this.manager.context) && !AppSettings.isPanelPinned(this.manager.context)) {
            if(FloatingWindowManager.overlayView == null) {
               FloatingWindowManager.overlayView = ActionPointWindow.getInstance().createView(this.manager.context, this.manager.windowManager, this.manager.handler);
            }

            if(FloatingWindowManager.overlayView != null && !FloatingWindowManager.overlayView.isShown()) {
               this.manager.windowManager.addView(FloatingWindowManager.overlayView, this.manager.layoutParams);
            } else {
               this.manager.windowManager.updateViewLayout(FloatingWindowManager.overlayView, this.manager.layoutParams);
            }
            break;
         }
         break;
      case 85:
         // Shows the panel and restarts the ten second hide countdown, then removes the point, so
         // the two are never shown together.
         // Built again on every tap, so the panel shows the order that DragActivity saved last.
         this.manager.panelView = PanelControl.getInstance().createView(this.manager.context, this.manager.windowManager, this.manager.handler);

         // The animation is set before the view is added, so it plays as the panel appears.
         this.manager.applyLayoutAnimation(this.manager.panelView);
         if(this.manager.panelView != null && !this.manager.panelView.isShown()) {
            this.manager.windowManager.addView(this.manager.panelView, PanelControl.getInstance().getLayoutParams());
         } else {
            this.manager.windowManager.updateViewLayout(this.manager.panelView, PanelControl.getInstance().getLayoutParams());
         }

         // Restarting here means the panel closes ten seconds after the last time it was opened.
         this.manager.scheduleHide();
         if(FloatingWindowManager.overlayView != null && FloatingWindowManager.overlayView.isShown()) {
            this.manager.windowManager.removeView(FloatingWindowManager.overlayView);
            return;
         }
         break;
      case 86:
         // Removes the panel at once, with no animation, and leaves any running hide countdown in
         // place.
         if(this.manager.panelView != null && this.manager.panelView.isShown()) {
            this.manager.windowManager.removeView(this.manager.panelView);
            return;
         }
         break;
      case 87:
         // CollectControl inflates its view once, so a second 87 finds it shown and only updates it.
         this.manager.toolbarView = CollectControl.getInstance().createView(this.manager.context, this.manager.windowManager, this.manager.handler);
         this.manager.applyLayoutAnimation(this.manager.toolbarView);
         if(this.manager.toolbarView == null || this.manager.toolbarView.isShown()) {
            this.manager.windowManager.updateViewLayout(this.manager.toolbarView, CollectControl.getInstance().getLayoutParams());
         } else {
            this.manager.windowManager.addView(this.manager.toolbarView, CollectControl.getInstance().getLayoutParams());
         }

         // Restarts the countdown that the panel shares, so opening the toolbar also keeps an open
         // panel up for another ten seconds.
         this.manager.scheduleHide();
         return;
      case 88:
         // Removes the toolbar at once, with no animation.
         if(this.manager.toolbarView != null && this.manager.toolbarView.isShown()) {
            this.manager.windowManager.removeView(this.manager.toolbarView);
            return;
         }
         break;
      case 104:
         // msg.obj must be the saved file path. The media scan broadcast makes the file visible to
         // other apps before the preview activity opens.
         String savedPath = (String)msg.obj;
         Toast.makeText(this.manager.context, "截屏文件已保存至" + savedPath + "下", Toast.LENGTH_LONG).show();
         Uri uri = Uri.parse(StringUtils.concat("file://", savedPath));
         this.manager.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
         PrintScreenActivity.start(this.manager.context, savedPath);
         return;
      }

   }
}
