/*
 * Keeps the apk manager's pager in step with its radio-button tabs. Each checked tab id maps to a
 * fixed page index (0, 1 or 2), the pager moves there, and then the tab colours are repainted
 * through the activity's static helper.
 */
package com.valrerix.actionpoint;

import android.widget.RadioGroup;

import com.assistive.touch.R;

final class ApkManagerTabListener implements RadioGroup.OnCheckedChangeListener {
    
    final ApkManagerActivity activity;
    
    ApkManagerTabListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Read once so each case can skip setCurrentItem when the pager already shows that page.
        int current = activity.viewPager.getCurrentItem();
        // Pages switch only when they differ from the current one, but the tab colours follow every
        // check. Unknown ids are ignored.
        switch (checkedId) {
            // The installed tab is page 0, the pre-install tab page 1 and the system tab page 2.
            case R.id.raBtnInstalled: {
                if (current != 0) {
                    activity.viewPager.setCurrentItem(0);
                }
                ApkManagerActivity.updateTabColors(activity, checkedId);
                break;
            }
            case R.id.raBtnPreInstall: {
                if (current != 1) {
                    activity.viewPager.setCurrentItem(1);
                }
                ApkManagerActivity.updateTabColors(activity, checkedId);
                break;
            }
            case R.id.raBtnSystemInstall: {
                if (current != 2) {
                    activity.viewPager.setCurrentItem(2);
                }
                ApkManagerActivity.updateTabColors(activity, checkedId);
                break;
            }
        }
    }
}
