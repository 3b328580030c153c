package com.renvolor.deskclock;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The provider's alarms table: its content URI and the columns the alarm is read from.
 */
public final class AlarmContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.renvolor.deskclock/alarm");

    /** The alarm's label, shown as the alert's title. */
    public static final String MESSAGE = "message";

    private AlarmContract() {
    }
}
