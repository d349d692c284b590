/*
 * Feeds a ViewPager from a list whose elements are themselves page Views. Each page is added to
 * the container when it is instantiated and removed when it is destroyed.
 */
package com.valrerix.actionpoint.adapater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Adapter4UnInstallAPP extends PagerAdapter {
	private List items;
	
	public Adapter4UnInstallAPP(List items) {
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page View itself as its
		// key.
		return view == object;
	}
}
