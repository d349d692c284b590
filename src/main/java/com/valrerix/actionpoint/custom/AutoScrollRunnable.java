/*
 * Auto-scrolls the grid while a dragged item is held in its top or bottom quarter: each run
 * reposts itself every 25 ms, refreshes the drop target and scrolls 20 pixels per step.
 */
package com.valrerix.actionpoint.custom;

final class AutoScrollRunnable implements Runnable {

	private final DragGridView dragGridView;

	AutoScrollRunnable(DragGridView dragGridView) {
		this.dragGridView = dragGridView;
	}

	@Override
	public void run() {
		int speed = 0;
		if (dragGridView.moveY > dragGridView.bottomScrollBound) {
			speed = 20;
			dragGridView.handler.postDelayed(dragGridView.scrollRunnable, 25);
		} else if (dragGridView.moveY < dragGridView.topScrollBound) {
			speed = -20;
			dragGridView.handler.postDelayed(dragGridView.scrollRunnable, 25);
		} else {
			speed = 0;
			// In the middle band the loop stops until the next drag move posts it again.
			dragGridView.handler.removeCallbacks(dragGridView.scrollRunnable);
		}
		dragGridView.updateDragPosition(dragGridView.moveX, dragGridView.moveY);
		dragGridView.smoothScrollBy(speed, 10);
	}
}
