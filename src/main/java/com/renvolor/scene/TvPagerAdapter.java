/*
 * Supplies the pageViews list of SceneTvActivity to its ViewPager, using each page View itself as
 * the pager's key object; that list holds the two remote layouts added in findViewsById.
 */
package com.renvolor.scene;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class TvPagerAdapter extends PagerAdapter {

    final SceneTvActivity activity;

    TvPagerAdapter(SceneTvActivity sceneTvActivity) {
        activity = sceneTvActivity;
    }

    /**
     * Removes the page by its position in the list, so pageViews must keep the same order while
     * its pages are attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    /**
     * Attaches the page at this position and returns that same View, which is what lets
     * isViewFromObject match pages by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
