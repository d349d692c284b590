/*
 * Keeps a tab indicator and two radio buttons in step with a ViewPager. While paging, the
 * indicator's parent slides by the pager's fractional position times the indicator width, and
 * settling on page 0 or 1 checks the matching button.
 */
package com.valrerix.actionpoint.impl;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/** 
 * 功能描述：ViewPager改变时的事件监听器
 */
public class AppUnInstallListener implements OnPageChangeListener {
	
	private TextView view;
	private RadioButton firstButton;
	private RadioButton secondButton;
	
	
	public AppUnInstallListener(TextView view, RadioButton firstButton, RadioButton secondButton) {
		this.view = view;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Example: position 0 with offset 0.5 and a 100-pixel-wide view gives 50, and scrolling
		// the parent to -50 shifts its content 50 pixels right.
		int offset = (int) ((position + positionOffset) * view.getWidth());
		((View) view.getParent()).scrollTo(-offset, view.getScrollY());
	}

	@Override
	public void onPageSelected(int position) {
		if(position==0){
			firstButton.setChecked(true);
		}
		if(position==1){
			secondButton.setChecked(true);
		}
	}

}
