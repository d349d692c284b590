/*
 * Handles touches on the floating action point. A small move is a tap, a move past 20 pixels drags
 * the window under the finger, and releasing a drag snaps it to an edge and saves its position. It
 * writes layout params and offsetY straight into the owning ActionPointWindow and signals through
 * the owner's handler.
 */
package com.valrerix.actionpoint.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.DeviceUtils;

final class ActionPointTouchListener implements View.OnTouchListener {
	final ActionPointWindow owner;
	
	private float startX;
	private float startY;
	private boolean dragging;
	
	ActionPointTouchListener(ActionPointWindow owner) {
		this.owner = owner;
		this.dragging = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		// Checked before the switch, so while no drag has started, every event more than a second
		// after the down sends message 63 again. This includes the up, which then sends no tap
		// message.
		if (!dragging && ((e.getEventTime() - e.getDownTime()) > 1000)) {	//长按一秒
			owner.view.setBackgroundResource(R.drawable.action_point_normal);
			Message msg = owner.handler.obtainMessage(63);
			owner.handler.sendMessage(msg);
			return true;
		}
		
		int action = e.getAction();
		float x = e.getRawX();
		float y = e.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				owner.view.setBackgroundResource(R.drawable.action_point_pressed);
				dragging = false;
				startX = x;
				startY = y;
				// Status bar height, taken on each down, is subtracted from raw screen y during
				// drags to get window y.
				owner.offsetY = DeviceUtils.getStatusBarHeight(owner.context);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				owner.view.setBackgroundResource(R.drawable.action_point_pressed);
				if (dragging) {
					// Centres the view on the finger using its current width and height.
					owner.layoutParams.x = (int)x - owner.view.getWidth() / 2;
					owner.layoutParams.y = (int)y - owner.view.getHeight() / 2 - owner.offsetY;
					owner.windowManager.updateViewLayout(owner.view, owner.layoutParams);
				} else {
					//防止滑动的时候误拖动
					dragging = Math.abs((int)startX - (int)x) > 20 || Math.abs((int)startY - (int)y) > 20;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				owner.view.setBackgroundResource(R.drawable.action_point_normal);
				if (dragging) {
					int offsetWidth = 0;
					int offsetHeight = 0;
					Display d = owner.windowManager.getDefaultDisplay();
					int width = d.getWidth();
					int height = d.getHeight();
					// Snaps along the shorter edge distance. For example, with width 1080, height
					// 1920, x 900 and y 500, the offsets are 180 and 500, so x becomes 1920, the
					// longer side.
					boolean right = owner.layoutParams.x * 2 > width;
					boolean down = owner.layoutParams.y * 2 > height;
					offsetWidth = right ? width - owner.layoutParams.x : owner.layoutParams.x;
					offsetHeight = down ? height - owner.layoutParams.y : owner.layoutParams.y;
					int longerSide = width > height ? width : height;
					if (offsetWidth < offsetHeight) {
						owner.layoutParams.x = right ? longerSide : 0;
					} else {
						owner.layoutParams.y = down ? longerSide : 0;
					}
					owner.windowManager.updateViewLayout(owner.view, owner.layoutParams);
					// Saved here and read back by ActionPointWindow.createView as the starting
					// position.
					SharedPreferences se = owner.context.getSharedPreferences("action_point", Context.MODE_PRIVATE);
					se.edit().putInt("pos_x", owner.layoutParams.x).commit();
					se.edit().putInt("pos_y", owner.layoutParams.y).commit();
				} else {
					// A release without a drag counts as a tap and sends message 85.
					Message msg = owner.handler.obtainMessage(85);
					owner.handler.sendMessage(msg);
				}
				break;
			}
		}
		
		return true;
	}
}
