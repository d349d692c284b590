/*
 * AppUninstallAdapter.getView fills these view fields through findViewById and keeps the holder as
 * the row view's tag. Only adapter is final; the view fields are set after construction.
 */
package com.valrerix.actionpoint.adapater;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one uninstall row, filled once per inflated view and reused when recycled.
 */
final class AppUninstallViewHolder {
    TextView name;
    TextView size;
    TextView tip;
    ImageView icon;
    ImageView checkBox;
    Button button;
    LinearLayout imageLayout;
    final AppUninstallAdapter adapter;

    AppUninstallViewHolder(AppUninstallAdapter adapter) {
        this.adapter = adapter;
    }
}
