/*
 * Keeps the tab radio group and the viewPager in step: each of the three known buttons selects
 * page 0, 1 or 2 and then recolours the tabs through updateTabColors. The system tab also runs a
 * root permission check the first time it is chosen, counted by tabIndex.
 */
package com.valrerix.actionpoint;

import android.widget.RadioGroup;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.RootPermissionChecker;

final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AppUninstallActivity activity;

    FilterRadioListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group,
                                       int checkedId) {
        int current = this.activity.viewPager.getCurrentItem();
        switch (checkedId) {
            case R.id.raBtnInstalled:
                // setCurrentItem is skipped when the pager is already on the target page, which
                // avoids a redundant page change.
                if (current != 0) {
                    this.activity.viewPager.setCurrentItem(0);
                }
                AppUninstallActivity.updateTabColors(this.activity, checkedId);
                break;
            case R.id.raBtnPreInstall:
                if (current != 1) {
                    this.activity.viewPager.setCurrentItem(1);
                }
                AppUninstallActivity.updateTabColors(this.activity, checkedId);
                break;
            case R.id.raBtnSystemInstall:
                if (current != 2) {
                    this.activity.viewPager.setCurrentItem(2);
                }
                // Root permission is only checked the first time the system tab is opened
                if (this.activity.tabIndex == 0) {
                    RootPermissionChecker.checkRootPermission(this.activity.activity);
                }
                // tabIndex rises on every system-tab selection and is not reset here, so only the
                // first selection sees 0.
                this.activity.tabIndex++;
                AppUninstallActivity.updateTabColors(this.activity, checkedId);
                break;
            // Unknown ids do nothing, not even updateTabColors.
            default:
                break;
        }
    }
}
