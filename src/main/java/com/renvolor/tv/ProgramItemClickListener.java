/*
 * Handles a tap on the day list of TvProgramActivity by scrolling the program list to that day's
 * first program. Position 0 scrolls to the top. For position n, it walks the programs from index 1
 * and counts n changes of day-of-month, starting from today's. It then scrolls to where the n-th
 * change lands.
 */
package com.renvolor.tv;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

import org.normelor.lib.util.SystemOut;

/**
 * 节目条目点击监听器
 */
class ProgramItemClickListener implements AdapterView.OnItemClickListener {
    final TvProgramActivity activity;

    ProgramItemClickListener(TvProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemOut.print("------position-------" + position);
        int scrollTo = 0;
        if (position > 0) {
            if (activity.programs.size() > 1) {
                int lastDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                int index = 1;
                // Find the index of the program where the position-th day change occurs
                while (position > 0) {
                    // Each pass resumes at index, and a break leaves index on the program whose
                    // day changed. Example: days 5,5,6,6,7 with today 5 and position 2 stop first
                    // at index 2, then at 4. If no change is left, index ends at the list size.
                    for (int i = index; i < activity.programs.size(); i++) {
                        ProgramEntry entry = activity.programs.get(i);
                        if (entry.getDay() != lastDay) {
                            lastDay = entry.getDay();
                            break;
                        }
                        index++;
                    }
                    position--;
                }
                scrollTo = index;
            }
        }
        activity.programList.scrollToChild(scrollTo);
    }
}
