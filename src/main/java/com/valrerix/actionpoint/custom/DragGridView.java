/*
 * A GridView that lets the user long-press a cell and drag a floating copy of it to reorder.
 * dispatchTouchEvent records the touch point, snapshots the touched cell into a bitmap and
 * schedules LongPressRunnable after longPressDelay, cancelling it if the finger leaves that cell
 * or lifts. Once that runnable sets isDragging, onTouchEvent moves the overlay through the
 * WindowManager, moves the hidden slot as the finger crosses cells and posts AutoScrollRunnable;
 * lifting removes the overlay. The helper runnables read and write the package-private fields
 * directly, sharing one Handler.
 */
package com.valrerix.actionpoint.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class DragGridView extends GridView {

	/**
	 * The context must be an Activity, or the cast throws ClassCastException; the result is the
	 * top of the visible window frame in pixels.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect r = new Rect();
		Window window = ((Activity) context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(r);

		int statusBarHeight = r.top;

		// Frame not laid out yet: read the system status bar dimension via reflection
		if (statusBarHeight == 0) {
			Class<?> c = null;
			Object obj = null;
			Field field = null;
			int x = 0, sbar = 0;
			try {
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				// The field holds a resource id, which is then resolved to a pixel size.
				x = Integer.parseInt(field.get(obj).toString());
				sbar = context.getResources().getDimensionPixelSize(x);
				statusBarHeight = sbar;
			} catch (Exception e1) {
				// On any failure the height stays 0, so the overlay's y position gets no status
				// bar correction.
				e1.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * Milliseconds a finger must rest on one cell before a drag starts.
	 */
	private long longPressDelay = 1000;

	Vibrator vibrator;

	/**
	 * Adapter position of the cell currently hidden under the overlay; it follows the finger
	 * during a drag.
	 */
	private int dragPosition;
	boolean isDragging = false;

	View dragItemView = null;

	WindowManager windowManager;
	WindowManager.LayoutParams dragParams;

	ImageView dragImageView;

	Bitmap dragBitmap;

	/**
	 * rawDelta turns view coordinates into screen coordinates and pointOffset is where inside the
	 * cell the finger landed; e.g. a touch at local (120, 300) on a cell whose top-left is (100,
	 * 250) in a grid at screen y 200 gives pointOffsetY 50 and rawDeltaY 200, so the overlay y is
	 * 300 - 50 + 200 - statusBarHeight.
	 */
	int rawDeltaY;
	int downY;
	int rawDeltaX;
	int downX;
	int moveY;
	int moveX;
	int pointOffsetY;
	int pointOffsetX;

	/**
	 * Auto-scroll bands, reset on each down to a quarter and three quarters of the grid height,
	 * e.g. 200 and 600 for an 800 px grid.
	 */
	int topScrollBound, bottomScrollBound;

	public final void setOnItemMoveListener(OnItemMoveListener listener) {
		moveListener = listener;
	}

	private OnItemMoveListener moveListener;

	int statusBarHeight;

	/**
	 * Bound to the looper of the thread that builds the view; removing callbacks here cancels a
	 * pending long press or scroll step.
	 */
	Handler handler = new Handler();

	private Runnable longPressRunnable = new LongPressRunnable(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = (int) ev.getX();
			downY = (int) ev.getY();

			// Touches that land on no cell pass through without arming a drag.
			dragPosition = pointToPosition(downX, downY);

			if (dragPosition == GridView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}

			handler.postDelayed(longPressRunnable, longPressDelay);
			// getChildAt takes an index among visible children, so the adapter position is shifted
			// by the first visible position.
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());

			pointOffsetY = downY - dragItemView.getTop();
			pointOffsetX = downX - dragItemView.getLeft();

			rawDeltaY = (int) (ev.getRawY() - downY);
			rawDeltaX = (int) (ev.getRawX() - downX);

			topScrollBound = getHeight() / 4;
			bottomScrollBound = getHeight() * 3 / 4;

			// The cell is snapshotted on every down, before a long press is known, so the bitmap
			// is ready when LongPressRunnable runs.
			dragItemView.setDrawingCacheEnabled(true);
			dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
			dragItemView.destroyDrawingCache();

			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// Lifting cancels both a pending long press and the scroll loop; onTouchEvent removes
			// the overlay itself.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int x = (int) ev.getX();
			int y = (int) ev.getY();

			View view = dragItemView;
			// The long press stays armed only while the finger remains within the pressed cell's
			// bounds, edges included.
			boolean contains = false;
			if (view != null) {
				int l = view.getLeft();
				int t = view.getTop();
				contains = (x >= l && x <= (l + view.getWidth()) && y >= t && y <= (t + view
						.getHeight()));
			}

			if (!contains) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		}
		}
		// The event always continues to GridView, which passes it on to onTouchEvent.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While dragging, every event is consumed here and never reaches GridView's own handling.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				// Same placement formula LongPressRunnable uses, so the overlay keeps its offset
				// from the finger.
				dragParams.x = moveX - pointOffsetX + rawDeltaX;
				dragParams.y = moveY - pointOffsetY + rawDeltaY
						- statusBarHeight;
				windowManager.updateViewLayout(dragImageView, dragParams);

				updateDragPosition(moveX, moveY);

				// Removing before posting keeps a single scroll step queued however many moves
				// arrive.
				handler.removeCallbacks(scrollRunnable);
				handler.post(scrollRunnable);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// On release the overlay is removed and the cell hidden last is shown again.
				int movePos = dragPosition - getFirstVisiblePosition();

				if (dragImageView != null) {
					windowManager.removeView(dragImageView);
					dragImageView = null;
				}

				View moveView = getChildAt(movePos);
				if (moveView != null) {
					moveView.setVisibility(View.VISIBLE);
				}
				isDragging = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shared with AutoScrollRunnable, which reposts this same instance to keep scrolling.
	 */
	Runnable scrollRunnable = new AutoScrollRunnable(this);

	/**
	 * Runs on each drag move and each scroll step. When the finger is over a different valid cell,
	 * it reports the move, hides the new cell and shows the old one; e.g. dragging from position 2
	 * onto 5 calls onItemMoved(2, 5) and sets dragPosition to 5.
	 */
	final void updateDragPosition(int x, int y) {
		int tempPosition = pointToPosition(x, y);
		if (tempPosition != dragPosition && tempPosition != GridView.INVALID_POSITION) {
			if (moveListener != null) {
				moveListener.onItemMoved(dragPosition, tempPosition);
			}
			int firstVisibleItemId = getFirstVisiblePosition();
			View move1 = getChildAt(tempPosition - firstVisibleItemId);
			move1.setVisibility(View.INVISIBLE);
			View move2 = getChildAt(dragPosition - firstVisibleItemId);
			if (move2 != null) {
				move2.setVisibility(View.VISIBLE);
			}
			dragPosition = tempPosition;
		}
	}

}
