/*
 * A caller fills it through the setters and reads it back through the getters. Each setter
 * overwrites rather than adds, so totals must be summed before they are set.
 */
package com.valrerix.actionpoint.model;

/**
 * Count of killed processes and the memory they freed; both start at zero and the setters do no
 * validation.
 */
public final class CleanResult {
   private int count;
   private long freedMemory;

   public final int getCount() {
      return this.count;
   }

   public final long getFreedMemory() {
      return this.freedMemory;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setFreedMemory(long freedMemory) {
      this.freedMemory = freedMemory;
   }
}
