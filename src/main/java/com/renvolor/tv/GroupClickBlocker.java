/*
 * Group click listener for the channel expandable list. Returning true consumes every group click,
 * so a tap never expands or collapses a group.
 */
package com.renvolor.tv;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final TvGuideActivity activity;

    GroupClickBlocker(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
