/*
 * Caches one package-manager row's child views so getView finds them once per inflated view. It is
 * linked to the adapter that created it.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ApkViewHolder {
    ImageView icon;
    TextView name;
    TextView size;
    TextView tip;
    Button recycleButton;
    Button deleteButton;
    LinearLayout buttonLayout;
    final ApkListAdapter adapter;

    ApkViewHolder(ApkListAdapter adapter) {
        this.adapter = adapter;
    }
}
