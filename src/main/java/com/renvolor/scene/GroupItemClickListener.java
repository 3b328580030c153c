/*
 * Handles a pick in the brand popup of SceneTvActivity. It shows a toast that names the chosen
 * group, then closes the popup.
 */
package com.renvolor.scene;

import android.view.View;
import android.widget.AdapterView;

import com.renvolor.toast.ToastUtil;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final SceneTvActivity activity;

    GroupItemClickListener(SceneTvActivity sceneTvActivity) {
        activity = sceneTvActivity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes activity.groups, which is the same list the popup's adapter was
        // built from.
        ToastUtil.showToast(activity.getActivity(), "groups.get(position)" + activity.groups.get(position));

        // The null check means a pick never fails when no popup has been stored yet.
        if (activity.groupPopup != null) {
            activity.groupPopup.dismiss();
        }
    }
}
