/*
 * Mutable holder for a shortcut's name, label and icon, read and written directly with no checks
 * or copying.
 */
package com.valrerix.actionpoint.model;

import android.graphics.drawable.Drawable;

public final class ShortcutItem {
   private Drawable icon;
   private String label;
   private String name;

   public final Drawable getIcon() {
      return this.icon;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getName() {
      return this.name;
   }

   public final void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final void setName(String name) {
      this.name = name;
   }
}
