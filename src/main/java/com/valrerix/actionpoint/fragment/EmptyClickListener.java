/*
 * Click listener whose onClick does nothing; it only holds the AboutFragment passed to its
 * constructor.
 */
package com.valrerix.actionpoint.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    EmptyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
