package com.valrerix.actionpoint.model;

/**
 * Holds the point's offsets and size level as plain ints; no range checks are done, so callers own
 * the bounds.
 */
public final class ActionPosition {
   private int offsetX;
   private int offsetY;
   private int sizeLevel;

   public final int getOffsetX() {
      return this.offsetX;
   }

   public final int getOffsetY() {
      return this.offsetY;
   }

   public final int getSizeLevel() {
      return this.sizeLevel;
   }

   public final void setOffsetX(int offsetX) {
      this.offsetX = offsetX;
   }

   public final void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   public final void setSizeLevel(int sizeLevel) {
      this.sizeLevel = sizeLevel;
   }
}
