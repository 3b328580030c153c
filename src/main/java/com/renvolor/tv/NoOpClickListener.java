/*
 * Click listener whose onClick does nothing, so a view given it takes clicks without any effect.
 */
package com.renvolor.tv;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TvGuideActivity activity;

    NoOpClickListener(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
