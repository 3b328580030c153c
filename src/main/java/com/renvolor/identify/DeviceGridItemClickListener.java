/*
 * Maps a tap on the device-type grid to the matching brand screen, choosing it by the tapped
 * cell's position.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

class DeviceGridItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseDeviceGridActivity activity;

    DeviceGridItemClickListener(ChooseDeviceGridActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        // Cell positions map in order onto the open...Brands methods, from openCommonTvBrands at 0
        // to openFanBrands at 7, so the grid adapter must list its cells in that order. Any other
        // position matches no case, and the tap is ignored.
        switch (position) {
            case 0:
                activity.openCommonTvBrands();
                break;
            case 1:
                activity.openAcBrands();
                break;
            case 2:
                activity.openCableBrands();
                break;
            case 3:
                activity.openNetboxBrands();
                break;
            case 4:
                activity.openCommonDvdBrands();
                break;
            case 5:
                activity.openProjectorBrands();
                break;
            case 6:
                activity.openAmplifierBrands();
                break;
            case 7:
                activity.openFanBrands();
                break;
        }
    }
}
