/*
 * Mutable holder for one list entry: a display name, an icon, a path, a checked flag and an int
 * type, all read and written directly with no checks.
 */
package com.valrerix.actionpoint.model;

import android.graphics.drawable.Drawable;

public final class PackageItem {
   private boolean checked;
   private Drawable icon;
   private String name;
   private String path;
   /**
    * Plain int with no validation; this class gives its values no meaning, so callers decide what
    * each number stands for.
    */
   private int type;

   public final Drawable getIcon() {
      return this.icon;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPath() {
      return this.path;
   }

   public final int getType() {
      return this.type;
   }

   public final boolean isChecked() {
      return this.checked;
   }

   public final void setChecked(boolean checked) {
      this.checked = checked;
   }

   public final void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPath(String path) {
      this.path = path;
   }

   public final void setType(int type) {
      this.type = type;
   }
}
