package com.valrerix.actionpoint.model;

/**
 * Count and duration pair; both start at zero and the setters do no validation.
 */
public final class UsageCounter {
   private int count;
   private long duration;

   public final int getCount() {
      return this.count;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }
}
