/*
 * Keeps one lazily created ReportControl, made on the first i() call and returned afterwards.
 */
package com.hzy.tvmao.control;

public class ReportControl extends BaseControl {

    private static ReportControl sReportControl;

    public static ReportControl i() {
        if (sReportControl == null) {
            sReportControl = new ReportControl();
        }
        return sReportControl;
    }
}
