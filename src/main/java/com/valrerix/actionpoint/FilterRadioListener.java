package com.valrerix.actionpoint;

import android.widget.RadioGroup;

import com.assistive.touch.R;
import com.valrerix.actionpoint.install.RootPermissionChecker;

final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AppUninstallActivity activity;

    FilterRadioListener(AppUninstallActivity paramAppUninstallActivity) {
        this.activity = paramAppUninstallActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup paramRadioGroup,
                                       int paramInt) {
        // Keeps the pager in step with the checked button. setCurrentItem is skipped when the page
        // already matches.
        int localInt = this.activity.viewPager.getCurrentItem();
        switch (paramInt) {
            case R.id.raBtnInstalled:
                if (localInt != 0) {
                    this.activity.viewPager.setCurrentItem(0);
                }
                AppUninstallActivity.updateTabColors(this.activity, paramInt);
                break;
            case R.id.raBtnPreInstall:
                if (localInt != 1) {
                    this.activity.viewPager.setCurrentItem(1);
                }
                AppUninstallActivity.updateTabColors(this.activity, paramInt);
                break;
            case R.id.raBtnSystemInstall:
                if (localInt != 2) {
                    this.activity.viewPager.setCurrentItem(2);
                }
                // Root permission is only checked the first time the system tab is opened
                if (this.activity.tabIndex == 0) {
                    RootPermissionChecker.checkRootPermission(this.activity.activity);
                }
                // The counter grows on every selection of the system tab and is never reset here,
                // so the check above runs only once per activity instance.
                this.activity.tabIndex = (1 + this.activity.tabIndex);
                AppUninstallActivity.updateTabColors(this.activity, paramInt);
                break;
            // Unknown ids do nothing, not even updateTabColors.
            default:
                break;
        }
    }
}
