/*
 * Supplies the pages list of SceneDvdActivity to a ViewPager, using each page View itself as the
 * pager's key object.
 */
package com.renvolor.scene;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class DvdPagerAdapter extends PagerAdapter {

    final SceneDvdActivity activity;

    DvdPagerAdapter(SceneDvdActivity sceneDvdActivity) {
        activity = sceneDvdActivity;
    }

    /**
     * Removes the page by its position in the list, so the list must keep the same order while its
     * pages are attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pages.get(position));
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    /**
     * Attaches the page at this position and returns that same View, which is what lets
     * isViewFromObject match pages by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
