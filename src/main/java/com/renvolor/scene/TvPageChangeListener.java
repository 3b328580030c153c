package com.renvolor.scene;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Page changes of the TV scene: the shared top buttons follow the page, the indicator dot moves,
 * and the menu page starts the idle timer that brings the first page back.
 */
class TvPageChangeListener implements OnPageChangeListener {

	private final SceneTvActivity activity;

	TvPageChangeListener(SceneTvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateButtons(position);
		activity.galleryPoint.setActivatePoint(position);
		if (position != 0) {
			activity.startIdleTimer();
		}
	}
}
