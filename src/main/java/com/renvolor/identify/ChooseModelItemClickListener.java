/*
 * Selects a model in the activity using the text of the tapped row, and stores that text in the
 * activity's label field first.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ChooseModelItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseModelActivity activity;

    ChooseModelItemClickListener(ChooseModelActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        // Each row view must be a TextView whose text is a String, or one of the casts throws
        // ClassCastException.
        activity.label = (String) ((TextView) view).getText();
        activity.selectModel(activity.label);
    }
}
