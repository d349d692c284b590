/*
 * Mutable record for one app entry: package name, title, source and odex paths, version, apk size,
 * last-modified time, url, description, icon and the enabled, installed, selected and visible
 * flags. Getters and setters read and write the fields directly, with no checks, and store the
 * given references as they are. Callers own the meaning and ranges of every value.
 */
package com.valrerix.actionpoint.model;

import android.graphics.drawable.Drawable;

public final class AppInfo {
   private String odexPath;
   private String description;
   private int versionCode;
   /**
    * Set only by markDirty; this class never clears it, so an entry stays dirty once marked.
    */
   private boolean dirty;
   private boolean enabled;
   private long size;
   private boolean installed;
   private long lastModified;
   private String versionText;
   private String sortKey = "";
   private String title;
   private String searchKey = "";
   private boolean selected;
   private String packageName;
   private String sourcePath;
   private String url;
   /**
    * Starts true, so a new entry counts as visible until setVisible(false) is called.
    */
   private boolean visible = true;
   /**
    * Held as the Drawable reference passed to setIcon; it is neither copied nor loaded here.
    */
   private Drawable icon;


   public final String getOdexPath() {
      return this.odexPath;
   }

   public final String getDescription() {
      return this.description;
   }

   public final Drawable getIcon() {
      return this.icon;
   }

   /**
    * The apk file's size in bytes.
    */
   public final long getSize() {
      return this.size;
   }

   public final long getLastModified() {
      return this.lastModified;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final String getSourcePath() {
      return this.sourcePath;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getUrl() {
      return this.url;
   }

   public final int getVersionCode() {
      return this.versionCode;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   public final boolean isInstalled() {
      return this.installed;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   /**
    * One-way flag: there is no setter that passes false and no getter here, so the flag can only
    * be raised.
    */
   public final void markDirty() {
      this.dirty = true;
   }

   public final void setOdexPath(String odexPath) {
      this.odexPath = odexPath;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public final void setSize(long size) {
      this.size = size;
   }

   public final void setInstalled(boolean installed) {
      this.installed = installed;
   }

   public final void setLastModified(long lastModified) {
      this.lastModified = lastModified;
   }

   public final void setVersionText(String versionText) {
      this.versionText = versionText;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public final void setSourcePath(String sourcePath) {
      this.sourcePath = sourcePath;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }
}
