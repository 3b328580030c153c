/*
 * Tracks page changes of the DVD remote's pager. The scroll callbacks only print diagnostics.
 * Selecting a page passes its position to the activity, which updates the buttons for that page
 * and moves the indicator dot to match.
 */
package com.renvolor.device;

import android.support.v4.view.ViewPager;

import org.normelor.lib.util.SystemOut;

class DvdPageListener implements ViewPager.OnPageChangeListener {

	final DeviceDvdActivity	activity;

	DvdPageListener(DeviceDvdActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

		SystemOut.print("--------changed:" + arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		SystemOut.print("--------scrolled arg0:" + arg0);
		SystemOut.print("--------scrolled arg1:" + arg1);
		SystemOut.print("--------scrolled arg2:" + arg2);
	}

	@Override
	public void onPageSelected(int position) {

		SystemOut.print("--------selected:" + position);
		// The raw pager position goes to both calls, so buttons and indicator stay on the same
		// index.
		activity.updateButtons(position);
		activity.galleryPoint.setActivatePoint(position);
	}
}
