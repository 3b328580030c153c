/*
 * Handles the location button in TvGuideActivity. It reads the stored location and asks ApiClient
 * for an area code from the province, city and district. If the code is non-empty, it opens
 * TakePhotoDemoActivity for a "CABLE" device with the code as the "Brand" extra, then finishes the
 * guide. With no location or no code, it shows the add dialog instead, growing it from 30% to full
 * size.
 */
package com.renvolor.tv;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.data.api.ApiClient;
import com.renvolor.identify.TakePhotoDemoActivity;

class LocationClickListener implements View.OnClickListener {
    final TvGuideActivity activity;

    LocationClickListener(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BDLocation bdLocation = RemoteRegistry.settings.getLocation();
        if (bdLocation != null) {
            String Province = bdLocation.getProvince();
            String City = bdLocation.getCity();
            String District = bdLocation.getDistrict();
            ApiClient api = new ApiClient();
            String BrandId = api.getAreaCode(Province, City, District);
            if (BrandId != null && !BrandId.isEmpty()) {
                Intent intent = new Intent(activity, TakePhotoDemoActivity.class);
                intent.putExtra("Device", "CABLE");
                intent.putExtra("Brand", BrandId);
                Log.v("attention", BrandId);
                activity.startActivity(intent);
                // Finishing takes the guide off the back stack, and the return skips the dialog
                // fallback below.
                activity.finish();
                return;
            }
        }
        // One listener serves both the dialog background and its cancel button, and
        // AddDialogClickListener acts only on the cancel id.
        AddDialogClickListener clickListener = new AddDialogClickListener(activity);
        activity.mDialogLayout.setOnClickListener(clickListener);
        activity.mDialogLayout.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
        activity.mDialogLayout.setVisibility(View.VISIBLE);
        // The two animators start together and scale X and Y from 0.3 to 1 over 300 ms.
        ObjectAnimator.ofFloat(activity.mDialogLayout, "scaleX", 0.3f, 1f).setDuration(300).start();
        ObjectAnimator.ofFloat(activity.mDialogLayout, "scaleY", 0.3f, 1f).setDuration(300).start();
    }

}
