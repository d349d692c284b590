/*
 * Toggles one row's button bar. Expanding records the position in the ListView tag and calls
 * notifyDataSetChanged, so the other rows rebind and hide their bars. Collapsing hides only this
 * bar and resets the tag to -1, with no refresh.
 */
package com.valrerix.actionpoint.adapater;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;
    private final ApkViewHolder holder;
    private final int position;

    ExpandClickListener(ApkListAdapter adapter, ApkViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
	public final void onClick(View v) {
        if (holder.buttonLayout.getVisibility() == View.VISIBLE) {
            holder.buttonLayout.setVisibility(View.GONE);
            adapter.listView.setTag(-1);
        } else {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            adapter.listView.setTag(position);
            adapter.notifyDataSetChanged();
        }

    }
}
