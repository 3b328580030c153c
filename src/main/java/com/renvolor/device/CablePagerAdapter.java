/*
 * Serves the cable activity's prebuilt page views to a ViewPager. The page count is the list size,
 * and each position adds or removes the list view at that index. Each view is its own page key, so
 * isViewFromObject compares by identity.
 */
package com.renvolor.device;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class CablePagerAdapter extends PagerAdapter {

	final DeviceCableActivity	activity;

	CablePagerAdapter(DeviceCableActivity activity) {

		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public int getCount() {

		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

}
