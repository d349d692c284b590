/*
 * Starts a drag once the long-press delay passes: it marks the grid as dragging, vibrates, hides
 * the pressed cell and adds a translucent image of that cell's snapshot to the window manager at
 * the finger's position. DragGridView later moves and removes that image.
 */
package com.valrerix.actionpoint.custom;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;

final class LongPressRunnable implements Runnable {

	private final DragGridView dragGridView;

	LongPressRunnable(DragGridView dragGridView) {
		this.dragGridView = dragGridView;
	}

	@Override
	public void run() {
		dragGridView.isDragging = true;
		dragGridView.vibrator.vibrate(50);
		dragGridView.dragItemView.setVisibility(View.INVISIBLE);
		dragGridView.dragParams = new WindowManager.LayoutParams();
		dragGridView.dragParams.format = PixelFormat.TRANSLUCENT;
		dragGridView.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Touch point minus the offset inside the cell plus the view-to-screen delta, with y also
		// reduced by statusBarHeight; onTouchEvent repeats this formula on each move.
		dragGridView.dragParams.x = dragGridView.downX - dragGridView.pointOffsetX
				+ dragGridView.rawDeltaX;
		dragGridView.dragParams.y = dragGridView.downY - dragGridView.pointOffsetY
				+ dragGridView.rawDeltaY - dragGridView.statusBarHeight;
		dragGridView.dragParams.alpha = 0.55f;
		dragGridView.dragParams.width = LayoutParams.WRAP_CONTENT;
		dragGridView.dragParams.height = LayoutParams.WRAP_CONTENT;
		// The overlay takes neither focus nor touches, so events keep reaching the grid beneath
		// it.
		dragGridView.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragGridView.dragImageView = new ImageView(dragGridView.getContext());
		dragGridView.dragImageView.setImageBitmap(dragGridView.dragBitmap);
		dragGridView.windowManager.addView(dragGridView.dragImageView, dragGridView.dragParams);
	}
}
