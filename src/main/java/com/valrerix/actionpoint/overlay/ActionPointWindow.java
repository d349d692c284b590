/*
 * Singleton holding the floating action point view and the window state that
 * ActionPointTouchListener reads and changes. createView must run before any touch, since it
 * stores the context, window manager and handler and restores the saved position.
 */
package com.valrerix.actionpoint.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.assistive.touch.R;

/**
 * 小图标浮动窗口
 *
 */
public final class ActionPointWindow {
	private static ActionPointWindow instance;
	Context context;
	WindowManager windowManager;
	
	View view;
	LayoutParams layoutParams;
	
	Handler handler;
	/**
	 * Status bar height, set by the touch listener on each down.
	 */
	int offsetY;
	
	private ActionPointWindow(){}
	
	public static synchronized ActionPointWindow getInstance(){
		if(instance==null){
			instance = new ActionPointWindow();
		}
		
		return instance;
	}

	public final View createView(Context context, WindowManager windowManager, Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
		
		// The view is inflated once and reused, but each call attaches a new listener and new
		// layout params.
		if (view == null) {
			view = View.inflate(context, R.layout.action_point_float_window_layout, null);
		}

		layoutParams = new LayoutParams();
		
		// Defaults to 0, 0, the top-left corner, until a drag has saved pos_x and pos_y.
		layoutParams.x = context.getSharedPreferences("action_point", Context.MODE_PRIVATE).getInt(
				"pos_x", 0);
		layoutParams.y = context.getSharedPreferences("action_point", Context.MODE_PRIVATE).getInt(
				"pos_y", 0);
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		layoutParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT ;

		view.setOnTouchListener(new ActionPointTouchListener(this));

		return view;
	}

	public final LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/**
	 * Posts message 64; both click listeners send it after their own hide message.
	 */
	public static void sendStateMessage(Handler handler) {
		Message msg = handler.obtainMessage(64);
		handler.sendMessage(msg);
	}
}
