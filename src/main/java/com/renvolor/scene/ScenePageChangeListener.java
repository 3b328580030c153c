/*
 * Follows the scene pager: scroll state changes and offsets are only logged, and a newly selected
 * page is shown on the activity and marked on its gallery dots.
 */
package com.renvolor.scene;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import org.normelor.lib.util.SystemOut;

class ScenePageChangeListener implements OnPageChangeListener{
	
	private final SceneDvdActivity activity;
	
	ScenePageChangeListener(SceneDvdActivity activity) {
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
	public void onPageSelected(int arg0) {
		
		SystemOut.print("--------selected:" + arg0);
		
		// The page is shown first, then the indicator is moved to the same index so both stay in
		// step.
		activity.showPage(arg0);
	
		activity.galleryPoint.setActivatePoint(arg0);
	}
}
