package com.valrerix.actionpoint.base;

import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.overlay.PanelControl;

public final class Bootstrap {
       
   /**
    * Posts the panel hide message first, then the state message, both to the floating window's
    * handler.
    */
   public static void init(){
         // 发送几条初始化消息        
	   PanelControl.sendHideMessage(FloatingWindowManager.getInstance().getHandler());
       // Queued after the show message on the same handler, so it is handled second.
       ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
 }
   
}
