/*
 * Creates the SQLite schema for alarms on the first open, at database version 1, and treats any
 * later upgrade as a no-op.
 */
package com.renvolor.deskclock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens alarms.db, which holds the one table AlarmProvider serves.
 */
class AlarmDatabaseHelper extends SQLiteOpenHelper {

    AlarmDatabaseHelper(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id and message columns are the names AlarmContract._ID and AlarmContract.MESSAGE
        // that AlarmItem reads from its cursor.
        db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY, hour INTEGER, minutes INTEGER, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
