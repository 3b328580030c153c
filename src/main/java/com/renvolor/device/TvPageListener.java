package com.renvolor.device;

import android.support.v4.view.ViewPager;

/**
 * Swaps the shared buttons and the page dot with the page. Leaving page 0 starts the idle timer
 * that brings the pager back to it; returning stops it.
 */
class TvPageListener implements ViewPager.OnPageChangeListener {

	final DeviceTVActivity	activity;

	TvPageListener(DeviceTVActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		activity.updateControlIcons(position);
		activity.pointIndicator.setActivatePoint(position);
		if (position == 0) {
			activity.stopIdleTimer();
		} else {
			activity.startIdleTimer();
		}
	}
}
