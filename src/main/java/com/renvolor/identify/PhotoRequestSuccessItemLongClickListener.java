/*
 * On a long press, stores the pressed device in pendingDevice and asks for confirmation; the
 * confirm handler then deletes that stored device.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.widget.ConfirmDialog;

class PhotoRequestSuccessItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoRequestSuccessActivity activity;

    PhotoRequestSuccessItemLongClickListener(PhotoRequestSuccessActivity ctx) {
        activity = ctx;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long row) {
        activity.pendingDevice = activity.devices.get(position);
        ConfirmDialog.showConfirm(activity.getActivity(), activity.getString(R.string.confirm_delete_device), new ConfirmDeleteClickListener(this), new CancelDeleteClickListener(this));
        // Returning true consumes the long press, so Android does not also fire the ordinary item
        // click that would open the device.
        return true;
    }
}
