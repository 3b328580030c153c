/*
 * Shows the default locale's AM or PM marker in a text view found under the given root view, and
 * can hide or show that view.
 */
package com.renvolor.deskclock;

import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import java.text.DateFormatSymbols;

class AmPmIndicator {

    private String pmText;
    private String amText;
    private TextView amPmView;

    AmPmIndicator(View view) {
        this.amPmView = (TextView) view.findViewById(R.id.am_pm);
        String[] amPmStrings = new DateFormatSymbols()
                .getAmPmStrings();
        // DateFormatSymbols returns the markers with AM at index 0 and PM at index 1; they are
        // read once, at construction, and not refreshed if the locale changes later.
        this.amText = amPmStrings[0];
        this.pmText = amPmStrings[1];
    }

    void setVisible(boolean visible) {
        // Hiding uses GONE, so it also frees the layout space.
        this.amPmView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setAmSelected(boolean amSelected) {
        TextView textView = this.amPmView;
        String am = this.amText;
        String pm = this.pmText;
        boolean isAm = amSelected;
        textView.setText(isAm ? am : pm);
    }
}
