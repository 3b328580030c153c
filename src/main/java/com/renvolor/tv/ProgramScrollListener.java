/*
 * Keeps the day selector of TvProgramActivity in step with its program list. onScroll only records
 * the first visible row. When scrolling goes idle on a new row, the listener counts the days
 * between the first program and that row. If the count differs from the last day handled, it
 * checks the matching day group.
 */
package com.renvolor.tv;

import android.widget.AbsListView;

import org.normelor.lib.util.SystemOut;

/**
 * 节目表滚动监听器
 */
class ProgramScrollListener implements AbsListView.OnScrollListener {
    final TvProgramActivity activity;

    private int firstVisibleItem;
    private int lastDayIndex;
    /**
     * This is the row the list last settled on. It starts at 0, so settling on row 0 first counts
     * as no change.
     */
    private int settledPosition;

    ProgramScrollListener(TvProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        SystemOut.print("------scrollState-------" + scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            if (firstVisibleItem != settledPosition) {
                settledPosition = firstVisibleItem;
                if (activity.programs.size() > 0) {
                    ProgramEntry program1 = activity.programs.get(0);
                    // The first visible row is used directly as an index into programs.
                    ProgramEntry program2 = activity.programs.get(settledPosition);
                    // Days are counted from the first program. lastDayIndex starts at 0, so
                    // settling on day 0 first selects nothing. setGroupChecked receives d - 1.
                    int d = activity.daysBetween(program1, program2);
                    if (lastDayIndex != d) {
                        lastDayIndex = d;
                        activity.programList.setGroupChecked(lastDayIndex - 1, true);
                    }
                }
            }
        }
    }
}
