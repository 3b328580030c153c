/*
 * Turns a tap on a model row into a model selection on the fragment that owns the list.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

class ChooseModelFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseModelFragment fragment;

    ChooseModelFragmentItemClickListener(ChooseModelFragment fx) {
        fragment = fx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        // The row position indexes modelNames directly, so the adapter must show rows in the same
        // order as that list.
        String model = fragment.modelNames.get(position);
        fragment.selectModel(model);
    }
}
