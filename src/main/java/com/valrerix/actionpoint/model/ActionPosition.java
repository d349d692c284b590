package com.valrerix.actionpoint.model;

/**
 * Holds the point's offsets and action id as plain ints; no range checks are done, so callers own
 * the bounds.
 */
public final class ActionPosition {
   private int offsetX;
   private int offsetY;
   private int actionId;

   public final int getOffsetX() {
      return this.offsetX;
   }

   public final int getOffsetY() {
      return this.offsetY;
   }

   public final int getActionId() {
      return this.actionId;
   }

   public final void setOffsetX(int offsetX) {
      this.offsetX = offsetX;
   }

   public final void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   public final void setActionId(int actionId) {
      this.actionId = actionId;
   }
}
