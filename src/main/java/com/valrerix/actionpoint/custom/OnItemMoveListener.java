/*
 * Callback DragGridView fires when a dragged item crosses from one adapter position to another.
 */
package com.valrerix.actionpoint.custom;

public interface OnItemMoveListener {
	public void onItemMoved(int oldPosition, int newPosition);
}
