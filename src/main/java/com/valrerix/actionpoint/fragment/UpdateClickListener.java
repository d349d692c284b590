/*
 * On click, creates an UpdateDownloader for the AboutFragment's host activity and calls
 * startDownload(false). The listener holds the fragment so it can reach that activity at click
 * time.
 */
package com.valrerix.actionpoint.fragment;

import android.view.View;

import com.valrerix.actionpoint.install.UpdateDownloader;

final class UpdateClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    UpdateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        new UpdateDownloader(this.fragment.getActivity()).startDownload(false);
    }
}
