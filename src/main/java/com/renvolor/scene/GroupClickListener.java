/*
 * Group-click handler for the expandable list of ChooseDeviceListActivity. Returning true marks
 * the click as handled, so the list's own tap-to-expand and tap-to-collapse behaviour never runs.
 */
package com.renvolor.scene;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ChooseDeviceListActivity activity;

    GroupClickListener(ChooseDeviceListActivity chooseDeviceListActivity) {
        activity = chooseDeviceListActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Consume the click so groups do not collapse.
        return true;
    }
}
