/*
 * Stores the app's scenes, devices, activity profiles, photo requests, chat messages and timed
 * alarms in a local SQLite database with six tables, and maps rows to and from domain objects. The
 * helper creates the whole schema on first open and steps older files forward in onUpgrade; every
 * public method gets the database through getWritableDatabase, which runs that creation or upgrade
 * on first use. The private column-name arrays are shared by all readers and writers, and those
 * address columns by array index, so the order of each array is part of the storage format.
 * Private read methods turn a query cursor into an object list. Public get, insert, update and
 * delete methods wrap single-table SQL; updates and deletes match by row id when the object
 * carries one (id >= 0) and otherwise by a set of natural key columns.
 */
package com.renvolor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvolor.deskclock.DeviceInfo;
import com.renvolor.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserDataDbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * onUpgrade run once per version crossed, so each increase needs a matching case there.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "user_data.db";

    /**
     * Only id and name are queried here; the scene table's status and update_times columns are
     * created but never read or written by this class.
     */
    private String[] sceneColumns = new String[] {
            "id",               // long
            "name"              // String
    };

    /**
     * Readers and writers use these names by position, not by meaning: index 3, "brand", holds the
     * InputSource name and index 16, "pulses", holds the vendor. Inserting or reordering an entry
     * shifts every numbered access in readDevices, insertDevice, updateDevice and deleteDevice.
     */
    private String[] deviceColumns = new String[] {
        "id",                   // long
        "scene",                // String
        "type",                 // String
        "brand",                // String
        "model",                // String
        "name",                 // String
        "button_names",         // String
        "custom_names",         // String
        "code_systems",         // String
        "codes",                // String
        "button_count",         // int
        "settings",             // String
        "fav_channels",         // String
        "last_used_time",       // String
        "status",               // int
        "update_times",          // int
        "pulses"                // String
    };

    /**
     * Positions matter as for deviceColumns: index 1, "scene", holds the profile name, index 2,
     * "type", its key, index 3, "name", its code, and indexes 9 and 10 hold its offset and limit.
     */
    private String[] activityColumns = new String[] {
        "id",                   // long
        "scene",                // String
        "type",                 // String
        "name",                 // String
        "device_ids",           // String
        "device_useds",         // String
        "button_names",         // String
        "custom_names",         // String
        "settings",             // String
        "status",               // int
        "update_times"          // int
    };

    /**
     * Indexes 3 and 4 hold a reminder's start and end times; indexes 5 to 7 hold the channel data
     * that updatePhotoRequest adds after the first insert.
     */
    private String[] photoColumns = new String[] {
            "id",               // long
            "type",             // String
            "brand",            // String
            "pic_id1",          // long
            "pic_id2",          // long
            "model",            // String
            "buttons",          // String
            "settings"          // String
    };

    /**
     * Index 0 is never read; readChats starts at index 1, and the message type is stored as the
     * one-character text "1" or "0".
     */
    private String[] chatColumns = new String[] {
            "id",
            "friend_name",
            "time",
            "message",
            "type"
    };

    /**
     * Indexes 1 to 6 form the match key used by saveAlarm, while removeExpiredAlarms matches a row
     * on all of indexes 1 to 9; the id column is never read back.
     */
    private String[] alarmColumns = new String[] {
            "id",               // long
            "device",           // String
            "channel",          // String
            "program",          // String
            "day_of_month",     // int
            "hour_of_day",      // int
            "minute",           // int
            "end_hour_of_day",  // int
            "end_minute",       // int
            "fore_minute"       // int
    };

    /**
     * The cursor factory argument is null, so queries return the default cursor type.
     */
    public UserDataDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Gives the file name without opening the database, for callers that need to locate the file.
     */
    public static String databaseFileName() {
        return DATABASE_NAME;
    }

    private void createExtraTables(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a database file that does not exist yet, so this schema must
        // equal the result of applying every onUpgrade step to an older file; the photo table and
        // the pulses column from those steps are already included here.
        db.execSQL("create table user_scene_tb(" +
                "id integer primary key autoincrement, " +
                " name               varchar(32), " +
                " status             int, " +
                " update_times       int" +
                ");"
        );

        db.execSQL("create table user_device_tb(" +
                "id integer primary key autoincrement, " +
                " scene              varchar(32), " +
                " type               varchar(32), " +
                " brand              varchar(32), " +
                " model              varchar(32), " +
                " name               varchar(64), " +
                " button_names       varchar(2048), " +
                " custom_names       varchar(2048), " +
                " code_systems       varchar(2048), " +
                " codes              varchar(2048), " +
                " button_count       int, " +
                " settings           varchar(2048), " +
                " fav_channels       varchar(2048), " +
                " last_used_time     varchar(32), " +
                " status             int, " +
                " update_times       int, " +
                " pulses             varchar(4096)" +
                ");"
        );

        db.execSQL("create table user_activity_tb(" +
                "id integer primary key autoincrement, " +
                " scene              varchar(32), " +
                " type               varchar(32), " +
                " name               varchar(32), " +
                " device_ids         varchar(1024), " +
                " device_useds       varchar(1024), " +
                " button_names       varchar(1024), " +
                " custom_names       varchar(1024), " +
                " settings           varchar(2048), " +
                " status             int, " +
                " update_times       int" +
                ");"
        );

        // Must stay identical to the statement in onUpgrade case 1, so that fresh installs and
        // upgraded installs end with the same table.
        db.execSQL("create table user_photo_request_tb(" +
                "id integer primary key autoincrement, " +
                " type               varchar(64), " +
                " brand              varchar(32), " +
                " pic_id1            bigint(20), " +
                " pic_id2            bigint(20), " +
                " model              varchar(32), " +
                " buttons            varchar(8192), " +
                " settings           varchar(2048)" +
                "); ");

        db.execSQL("create table user_chatting_tb(" +
                "id integer primary key autoincrement, " +
                " friend_name        varchar(64), " +
                " time               varchar(32), " +
                " message            varchar(1024), " +
                " type               varchar(2)" +
                "); ");

        db.execSQL("create table user_alarm_tb(" +
                "id integer primary key autoincrement, " +
                " device             varchar(64), " +
                " channel            varchar(64), " +
                " program            varchar(64), " +
                " day_of_month       int, " +
                " hour_of_day        int, " +
                " minute             int, " +
                " end_hour_of_day    int, " +
                " end_minute         int, " +
                " fore_minute        int" +
                "); ");

        createExtraTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies one step per version crossed, keyed by the version being left: going from 1 to 3
        // runs case 1 and then case 2, while going from 2 to 3 runs only case 2. A version with no
        // case does nothing.
        for (int v = oldVersion; v < newVersion; ++v) {
            switch (v) {
                case 1:
                    db.execSQL("create table user_photo_request_tb(" +
                            "id integer primary key autoincrement, " +
                            " type               varchar(64), " +
                            " brand              varchar(32), " +
                            " pic_id1            bigint(20), " +
                            " pic_id2            bigint(20), " +
                            " model              varchar(32), " +
                            " buttons            varchar(8192), " +
                            " settings           varchar(2048)" +
                            "); ");
                    break;
                case 2:
                    // Adds the column read as deviceColumns[16]; rows that already exist get NULL
                    // there.
                    db.execSQL("alter table user_device_tb add pulses varchar(4096);");
                    break;
            }
        }
    }

    /**
     * Resets the cursor to its first row and reads every row; the caller passes a cursor over
     * deviceColumns and closes it afterwards. An empty cursor gives an empty list because
     * isAfterLast is true right after moveToFirst. Each local is named for the InputSource
     * property it fills, not for the column it reads: columnName indexes "brand" and columnVendor
     * indexes "pulses".
     */
    private List<InputSource> readDevices(Cursor cursor) {
        List<InputSource> devices = new ArrayList<>();

        int columnId = cursor.getColumnIndex(deviceColumns[0]);
        int columnKey = cursor.getColumnIndex(deviceColumns[1]);
        int columnType = cursor.getColumnIndex(deviceColumns[2]);
        int columnName = cursor.getColumnIndex(deviceColumns[3]);
        int columnCode = cursor.getColumnIndex(deviceColumns[4]);
        int columnDisplayName = cursor.getColumnIndex(deviceColumns[5]);
        int columnDescription = cursor.getColumnIndex(deviceColumns[6]);
        int columnDetail = cursor.getColumnIndex(deviceColumns[7]);
        int columnBrand = cursor.getColumnIndex(deviceColumns[8]);
        int columnSeries = cursor.getColumnIndex(deviceColumns[9]);
        int columnPort = cursor.getColumnIndex(deviceColumns[10]);
        int columnSettings = cursor.getColumnIndex(deviceColumns[11]);
        int columnTags = cursor.getColumnIndex(deviceColumns[12]);
        int columnAlias = cursor.getColumnIndex(deviceColumns[13]);
        int columnOrder = cursor.getColumnIndex(deviceColumns[14]);
        int columnRank = cursor.getColumnIndex(deviceColumns[15]);
        int columnVendor = cursor.getColumnIndex(deviceColumns[16]);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(columnId);
            String key = cursor.getString(columnKey);
            String type = cursor.getString(columnType);

            String name = cursor.getString(columnName);
            String code = cursor.getString(columnCode);
            String displayName = cursor.getString(columnDisplayName);

            int port = cursor.getInt(columnPort);
            String description = cursor.getString(columnDescription);
            String detail = cursor.getString(columnDetail);
            String brand = cursor.getString(columnBrand);
            String series = cursor.getString(columnSeries);
            String vendor = cursor.getString(columnVendor);

            String settings = cursor.getString(columnSettings);
            String tags = cursor.getString(columnTags);
            String alias = cursor.getString(columnAlias);
            int order = cursor.getInt(columnOrder);
            int rank = cursor.getInt(columnRank);

            // The constructor takes key, type, name and code, the same four values that
            // deleteDevice and updateDevice match on when the id is negative.
            InputSource source = new InputSource(key, type, name, code);
            source.setId(id);
            source.setCustomName(displayName);

            source.setPort(port);
            source.setDescription(description);
            source.setDetail(detail);
            source.setBrand(brand);
            source.setSeries(series);
            source.setVendor(vendor);

            // Settings are stored as one string and handed to parseSettings, the reading side of
            // toSettingsString used by the writers.
            source.parseSettings(settings);
            source.setTags(tags);
            source.setAlias(alias);
            // Order comes from the "status" column and drives the hiding of devices in getDevices;
            // rank comes from "update_times".
            source.setOrder(order);
            source.setRank(rank);

            devices.add(source);

            cursor.moveToNext();
        }

        return devices;
    }

    /**
     * Builds one Reminder per row from the type, brand and two pic_id columns. Reads the same way
     * readDevices does and leaves the cursor for the caller to close.
     */
    private List<Reminder> readPhotoRequests(Cursor cursor) {
        List<Reminder> reminders = new ArrayList<Reminder>();

        int columnId = cursor.getColumnIndex(photoColumns[0]);
        int columnTitle = cursor.getColumnIndex(photoColumns[1]);
        int columnSubtitle = cursor.getColumnIndex(photoColumns[2]);
        int columnStartTime = cursor.getColumnIndex(photoColumns[3]);
        int columnEndTime = cursor.getColumnIndex(photoColumns[4]);
        int columnPhotoLabel = cursor.getColumnIndex(photoColumns[5]);
        int columnPhotoName = cursor.getColumnIndex(photoColumns[6]);
        int columnPhotoPrice = cursor.getColumnIndex(photoColumns[7]);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Long id = cursor.getLong(columnId);
            String title = cursor.getString(columnTitle);
            String subtitle = cursor.getString(columnSubtitle);
            Long startTime = cursor.getLong(columnStartTime);
            Long endTime = cursor.getLong(columnEndTime);

            Channel channel = null;
            // A Channel is attached only when model, buttons and settings are all non-null. Rows
            // written by insertPhotoRequest leave these NULL, so they come back with a null
            // channel until updatePhotoRequest fills them.
            if (!cursor.isNull(columnPhotoLabel) &&
                !cursor.isNull(columnPhotoName) && !cursor.isNull(columnPhotoPrice)) {
                String photoLabel = cursor.getString(columnPhotoLabel);
                String photoName = cursor.getString(columnPhotoName);
                String photoPrice = cursor.getString(columnPhotoPrice);
                // The reminder's title and subtitle are passed to the channel as well as to the
                // reminder.
                channel = new Channel(title, subtitle, photoLabel, photoName, photoPrice);
            }

            Reminder reminder = new Reminder(title, subtitle, startTime, endTime);
            reminder.setId(id);
            reminder.setChannel(channel);
            reminders.add(reminder);
            cursor.moveToNext();
        }

        return reminders;
    }

    /**
     * Rebuilds chat messages as Account objects: the friend name goes to name, the time text to
     * address and the message text to city.
     */
    private List<Account> readChats(Cursor cursor) {
        List<Account> accounts = new ArrayList<Account>();
        int columnName = cursor.getColumnIndex(chatColumns[1]);
        int columnDate = cursor.getColumnIndex(chatColumns[2]);
        int columnMessage = cursor.getColumnIndex(chatColumns[3]);
        int columnType = cursor.getColumnIndex(chatColumns[4]);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(columnName);
            String date = cursor.getString(columnDate);
            String message = cursor.getString(columnMessage);
            String type = cursor.getString(columnType);
            Account account = new Account();
            account.setName(name);
            account.setAddress(date);
            account.setCity(message);
            // Only the exact text "1" gives enabled true; "0" or any other string gives false,
            // matching the values insertChat writes.
            if (type.equals("1")) {
                account.setEnabled(true);
            } else {
                account.setEnabled(false);
            }
            accounts.add(account);
            cursor.moveToNext();
        }
        return accounts;
    }

    /**
     * Copies the nine data columns of each alarm row into a DeviceInfo in table order: device,
     * channel and program go to name, model and brand, then day, hour, minute, end hour, end
     * minute and fore minute go to subId, groupId, categoryId, timeout, sortOrder and roomId.
     */
    private List<DeviceInfo> readAlarms(Cursor cursor) {
        List<DeviceInfo> alarms = new ArrayList<DeviceInfo>();

        int columnDevice = cursor.getColumnIndex(alarmColumns[1]);
        int columnChannel = cursor.getColumnIndex(alarmColumns[2]);
        int columnProgram = cursor.getColumnIndex(alarmColumns[3]);
        int columnDayOfMonth = cursor.getColumnIndex(alarmColumns[4]);
        int columnHourOfDay = cursor.getColumnIndex(alarmColumns[5]);
        int columnMinute = cursor.getColumnIndex(alarmColumns[6]);
        int columnEndHourOfDay = cursor.getColumnIndex(alarmColumns[7]);
        int columnEndMinute = cursor.getColumnIndex(alarmColumns[8]);
        int columnForeMinute = cursor.getColumnIndex(alarmColumns[9]);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String device = cursor.getString(columnDevice);
            String channel = cursor.getString(columnChannel);
            String program = cursor.getString(columnProgram);
            int dayOfMonth = cursor.getInt(columnDayOfMonth);
            int hourOfDay = cursor.getInt(columnHourOfDay);
            int minute = cursor.getInt(columnMinute);
            int endHourOfDay = cursor.getInt(columnEndHourOfDay);
            int endMinute = cursor.getInt(columnEndMinute);
            int foreMinute = cursor.getInt(columnForeMinute);

            DeviceInfo d = new DeviceInfo();
            d.setName(device);
            d.setModel(channel);
            d.setBrand(program);
            d.setSubId(dayOfMonth);
            d.setGroupId(hourOfDay);
            d.setCategoryId(minute);
            d.setTimeout(endHourOfDay);
            d.setSortOrder(endMinute);
            d.setRoomId(foreMinute);

            alarms.add(d);
            cursor.moveToNext();
        }

        return alarms;
    }

    /**
     * Reads all photo requests, then narrows them by whether they carry a channel: null keeps all,
     * true keeps only those with a channel, false only those without.
     */
    public List<Reminder> getPhotoRequestsFiltered(Boolean withPhoto) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("user_photo_request_tb", photoColumns, null, null, null, null, null);
        List<Reminder> reminders = readPhotoRequests(cursor);
        cursor.close();

        if (withPhoto != null) {
            // Walking from the end lets remove(i) drop an item without shifting the ones not yet
            // visited. Example: channels [null, c, null] with withPhoto true removes index 2,
            // keeps index 1, then removes index 0, leaving one reminder.
            for (int i = reminders.size() - 1;i >= 0;--i) {
                Reminder r = reminders.get(i);
                if (withPhoto && r.getChannel() == null) {
                    reminders.remove(i);
                    continue;
                }
                if (!withPhoto && r.getChannel() != null) {
                    reminders.remove(i);
                    continue;
                }
            }
        }

        return reminders;
    }

    /**
     * Returns every device when showAll is true; otherwise leaves out those whose order is -1.
     */
    public List<InputSource> getDevices(boolean showAll) {
        SQLiteDatabase db = this.getWritableDatabase();

        List<InputSource> devices0 = new ArrayList<>();

        // The whole table is read and filtered afterwards in Java, so hidden rows are still loaded
        // and parsed.
        Cursor cursor = db.query("user_device_tb", deviceColumns, null, null, null, null, null);
        List<InputSource> devices = readDevices(cursor);
        cursor.close();

        for (InputSource d : devices) {
            if (!showAll && d.getOrder() == -1) {
                continue;
            }
            devices0.add(d);
        }

        return devices0;
    }

    /**
     * Inserts an alarm or overwrites an existing one. A row counts as the same alarm when device,
     * channel, program, day, hour and minute all match; then only end hour, end minute and fore
     * minutes can change, and every matching row is updated.
     */
    public void saveAlarm(DeviceSettings ds) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = alarmColumns[1] + "=? and " +
                alarmColumns[2] + "=? and " +
                alarmColumns[3] + "=? and " +
                alarmColumns[4] + "=? and " +
                alarmColumns[5] + "=? and " +
                alarmColumns[6] + "=?";
        // The DeviceSettings getters fill the alarm columns in their order; end hour, end minute
        // and fore minutes are the non-key columns.
        String[] selectionArgs = new String[] {ds.getDeviceName(), ds.getChannel(), ds.getProgram(),
                String.valueOf(ds.getDayOfMonth()), String.valueOf(ds.getHour()), String.valueOf(ds.getMinute())};
        // The cursor only supplies the row count that chooses between insert and update; it is
        // closed after the write.
        Cursor cursor = db.query("user_alarm_tb", alarmColumns, selection, selectionArgs, null, null, null);
        ContentValues newValues = new ContentValues();
        newValues.put(alarmColumns[1], ds.getDeviceName());
        newValues.put(alarmColumns[2], ds.getChannel());
        newValues.put(alarmColumns[3], ds.getProgram());
        newValues.put(alarmColumns[4], ds.getDayOfMonth());
        newValues.put(alarmColumns[5], ds.getHour());
        newValues.put(alarmColumns[6], ds.getMinute());
        newValues.put(alarmColumns[7], ds.getEndHour());
        newValues.put(alarmColumns[8], ds.getEndMinute());
        newValues.put(alarmColumns[9], ds.getForeMinutes());

        if (cursor.getCount() == 0) {
            db.insert("user_alarm_tb", null, newValues);
        } else {
            // The update reuses the six-column selection, so the key columns are rewritten with
            // equal values and only the last three columns change.
            db.update("user_alarm_tb", newValues, selection, selectionArgs);
        }
        cursor.close();
    }

    /**
     * Stores one chat message; returns false when SQLiteDatabase.insert reports failure with -1.
     * The new row id is not kept on the Account.
     */
    public boolean insertChat(Account a) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(chatColumns[1], a.getName());
        values.put(chatColumns[2], a.getAddress());
        values.put(chatColumns[3], a.getCity());
        // The boolean is stored as the text "1" or "0" because the type column is varchar(2);
        // readChats turns it back into a boolean.
        if (a.isEnabled()) {
            values.put(chatColumns[4], "1");
        } else {
            values.put(chatColumns[4], "0");
        }
        Long newId = db.insert("user_chatting_tb", null, values);
        if (newId >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts only title, subtitle, start and end times, leaving the channel columns NULL. On
     * success the new row id is stored on the request so later update and delete calls can match
     * by id.
     */
    public boolean insertPhotoRequest(Reminder request) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(photoColumns[1], request.getTitle());
        values.put(photoColumns[2], request.getSubtitle());
        values.put(photoColumns[3], request.getStartTime());
        values.put(photoColumns[4], request.getEndTime());

        Long newId = db.insert("user_photo_request_tb", null, values);
        if (newId < 0) {
            return false;
        } else {
            request.setId(newId);
        }

        return true;
    }

    /**
     * Inserts one device and stores the new row id on it; when insert returns -1 the method
     * returns false and leaves the id untouched.
     */
    public boolean insertDevice(InputSource source) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(deviceColumns[1], source.getKey());
        values.put(deviceColumns[2], source.getType());
        values.put(deviceColumns[3], source.getName());
        values.put(deviceColumns[4], source.getCode());

        // Any value skipped here stays NULL in the new row.
        if (source.getDisplayName() != null) {
            values.put(deviceColumns[5], source.getDisplayName());
        }

        // Description, detail, brand, series and port are written only for a source whose isValid
        // returns true.
        if (source.isValid()) {
            values.put(deviceColumns[6], source.getDescription());
            values.put(deviceColumns[7], source.getDetail());
            values.put(deviceColumns[8], source.getBrand());
            values.put(deviceColumns[9], source.getSeries());
            values.put(deviceColumns[10], source.getPort());
        }

        if (source.toSettingsString() != null) {
            values.put(deviceColumns[11], source.toSettingsString());
        }

        String tags = source.getTagsString();
        // An empty tag string is treated like null and not stored.
        if (tags != null && !tags.isEmpty()) {
            values.put(deviceColumns[12], tags);
        }

        if (source.getAlias() != null) {
            values.put(deviceColumns[13], source.getAlias());
        }

        // Order, rank and vendor are always written, vendor even when it is null.
        values.put(deviceColumns[14], source.getOrder());
        values.put(deviceColumns[15], source.getRank());
        values.put(deviceColumns[16], source.getVendor());

        Long newId = db.insert("user_device_tb", null, values);
        if (newId < 0) {
            return false;
        } else {
            source.setId(newId);
        }

        return true;
    }

    /**
     * Inserts one profile and stores the new id on it; a failed insert returns false. Unlike
     * updateActivity, this also writes the labels string.
     */
    public boolean insertActivity(InputProfile activity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(activityColumns[1], activity.getName());
        values.put(activityColumns[2], activity.getKey());
        values.put(activityColumns[3], activity.getCode());
        values.put(activityColumns[4], activity.getSourceIdsString());
        values.put(activityColumns[5], activity.getFlagsString());
        values.put(activityColumns[6], activity.getLabelsString());
        values.put(activityColumns[7], activity.getValuesString());
        values.put(activityColumns[8], activity.getNote());
        values.put(activityColumns[9], activity.getOffset());
        values.put(activityColumns[10], activity.getLimit());

        Long newId = db.insert("user_activity_tb", null, values);
        if (newId < 0) {
            return false;
        } else {
            activity.setId(newId);
        }

        return true;
    }

    /**
     * True when at least one scene row has exactly this name.
     */
    public boolean sceneExists(String name) {
        SQLiteDatabase db = this.getWritableDatabase();

        String selection = sceneColumns[1] + "=?";
        String[] selectionArgs = new String[] { name };
        Cursor cursor = db.query("user_scene_tb", sceneColumns, selection, selectionArgs, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Lists scene names in query order; a name inserted more than once appears once per row.
     */
    public List<String> getSceneNames() {
        List<String> names = new ArrayList<String>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[] {sceneColumns[1]};
        Cursor cursor = db.query("user_scene_tb", columns, null, null, null, null, null);

        int columnName = cursor.getColumnIndex(columns[0]);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(columnName);
            names.add(name);
            cursor.moveToNext();
        }
        cursor.close();

        return names;
    }

    /**
     * Loads all activity profiles, hides those with offset -1 unless showAll is true, and seeds
     * three default profiles when that visible list is empty.
     */
    public List<InputProfile> getActivities(boolean showAll) {
        List<InputProfile> activities = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("user_activity_tb", activityColumns, null, null, null, null, null);

        int columnId = cursor.getColumnIndex(activityColumns[0]);
        int columnName = cursor.getColumnIndex(activityColumns[1]);
        int columnKey = cursor.getColumnIndex(activityColumns[2]);
        int columnCode = cursor.getColumnIndex(activityColumns[3]);
        int columnSourceIds = cursor.getColumnIndex(activityColumns[4]);
        int columnSourceFlags = cursor.getColumnIndex(activityColumns[5]);
        int columnLabels = cursor.getColumnIndex(activityColumns[6]);
        int columnValues = cursor.getColumnIndex(activityColumns[7]);
        int columnNote = cursor.getColumnIndex(activityColumns[8]);
        int columnOffset = cursor.getColumnIndex(activityColumns[9]);
        int columnLimit = cursor.getColumnIndex(activityColumns[10]);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(columnId);
            String name = cursor.getString(columnName);
            String key = cursor.getString(columnKey);
            String code = cursor.getString(columnCode);
            String sourceIds = cursor.getString(columnSourceIds);
            String sourceFlags = cursor.getString(columnSourceFlags);
            String labels = cursor.getString(columnLabels);
            String values = cursor.getString(columnValues);
            String note = cursor.getString(columnNote);
            int offset = cursor.getInt(columnOffset);
            int limit = cursor.getInt(columnLimit);

            // Key, code and the four packed strings go to the constructor as stored text; name,
            // note, offset and limit are set afterwards.
            InputProfile activity = new InputProfile(key, code, sourceIds, sourceFlags, labels, values);
            activity.setId(id);
            activity.setName(name);
            activity.setNote(note);
            activity.setOffset(offset);
            activity.setLimit(limit);

            activities.add(activity);
            cursor.moveToNext();
        }
        cursor.close();

        List<InputProfile> activities0 = new ArrayList<>();

        // The offset test runs after the cursor is closed, in the same way getDevices tests order.
        for (InputProfile p : activities) {
            if (!showAll && p.getOffset() == -1) {
                continue;
            }
            activities0.add(p);
        }

        // Seed the default activities when none are stored
        if (activities0.size() == 0) {
            // The seeding test is on the filtered list, so with showAll false and every stored
            // profile hidden, the three defaults are inserted again. Each default is added to the
            // result whether or not insertActivity succeeds; on success it carries its new row id.
            // Labels, values and flags have matching counts: 15 entries in the first two defaults,
            // 20 in the third.
            InputSource[] sources = new InputSource[] { null, null };
            String labels = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=RETURN=HOME=MENU");
            String values = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=返回=主页=菜单");
            int[] flags = new int[] { 1, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2 };
            InputProfile profile = new InputProfile("客厅", "Watch TV", "", sources, flags, labels, values);
            insertActivity(profile);
            activities0.add(profile);

            sources = new InputSource[] { null, null };
            labels = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=RETURN=HOME=MENU");
            values = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=返回=主页=菜单");
            // The second default differs from the first only in its first flag, 3 instead of 1.
            flags = new int[] { 3, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2 };
            profile = new InputProfile("客厅", "Online Video", "", sources, flags, labels, values);
            insertActivity(profile);
            activities0.add(profile);

            sources = new InputSource[] { null, null };
            labels = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=EJECT=YELLOW=STOP=REWIND=FORWARD=RETURN=HOME=MENU");
            values = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=EJECT=PLAY=STOP=REWIND=FORWARD=返回=主页=菜单");
            // The third default adds EJECT, YELLOW, STOP, REWIND and FORWARD between INPUT and
            // RETURN, each with flag 2, and starts with flag 3 like the second.
            flags = new int[] { 3, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2 };
            profile = new InputProfile("客厅", "Watch Disk", "", sources, flags, labels, values);
            insertActivity(profile);
            activities0.add(profile);
        }

        return activities0;
    }

    /**
     * Deletes by id when the device has one (id >= 0); otherwise deletes every row whose scene,
     * type, brand and model columns equal the source's key, type, name and code, which can remove
     * more than one row.
     */
    public void deleteDevice(InputSource source) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (source.getId() >= 0) {
            String selection = deviceColumns[0] + "=?";
            String[] selectionArgs = new String[] {source.getId().toString()};
            db.delete("user_device_tb", selection, selectionArgs);
        } else {
            String selection = deviceColumns[1] + "=? and " +
                    deviceColumns[2] + "=? and " +
                    deviceColumns[3] + "=? and " +
                    deviceColumns[4] + "=?";
            String[] selectionArgs = new String[] {source.getKey(), source.getType(),
                                    source.getName(), source.getCode()};
            db.delete("user_device_tb", selection, selectionArgs);
        }
    }

    /**
     * Inserts a scene without checking for an existing one; sceneExists is the separate check. The
     * local array repeats the first two sceneColumns names.
     */
    public void insertScene(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[] {"id", "name"};
        ContentValues values = new ContentValues();
        values.put(columns[1], name);
        db.insert("user_scene_tb", null, values);
    }

    /**
     * Stores the reminder's channel in the model, buttons and settings columns. Returns false
     * without opening the database when there is no channel, and also when no row matches.
     */
    public boolean updatePhotoRequest(Reminder request) {
        ContentValues newValues = new ContentValues();
        Channel channel = request.getChannel();
        if (channel != null) {
            newValues.put(photoColumns[5], channel.getLabel());
            newValues.put(photoColumns[6], channel.getExtraInfo());
            newValues.put(photoColumns[7], channel.getNote());

            SQLiteDatabase db = this.getWritableDatabase();
            int nUpdated = 0;
            if (request.getId() >= 0) {
                String selection = photoColumns[0] + "=?";
                String[] selectionArgs = new String[] {request.getId().toString()};
                nUpdated = db.update("user_photo_request_tb", newValues, selection, selectionArgs);
            } else {
                // Without an id the row is found by its start and end times, so all rows sharing
                // both times receive the same channel.
                String selection = photoColumns[3] + "=? and " +
                        photoColumns[4] + "=?";
                String[] selectionArgs = new String[] {request.getStartTime().toString(), request.getEndTime().toString()};
                nUpdated = db.update("user_photo_request_tb", newValues, selection, selectionArgs);
            }
            if (nUpdated > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the profile's editable fields back and raises the stored limit by one. Name, key and
     * labels are never changed here; name and key instead serve as the match when the id is
     * negative.
     */
    public boolean updateActivity(InputProfile activity) {
        SQLiteDatabase db = this.getWritableDatabase();

        int nUpdated = 0;
        ContentValues newValues = new ContentValues();

        // A null code leaves the stored code unchanged rather than clearing it.
        if (activity.getCode() != null) {
            newValues.put(activityColumns[3], activity.getCode());
        }
        newValues.put(activityColumns[4], activity.getSourceIdsString());
        newValues.put(activityColumns[5], activity.getFlagsString());
        newValues.put(activityColumns[7], activity.getValuesString());
        newValues.put(activityColumns[8], activity.getNote());
        newValues.put(activityColumns[9], activity.getOffset());
        // The stored limit becomes the current value plus one, and after a successful update the
        // object is set to the same number, so a profile with limit 4 ends with 5 in both places.
        // When nothing matched, the object keeps 4.
        newValues.put(activityColumns[10], activity.getLimit() + 1);

        if (activity.getId() >= 0) {
            String selection = activityColumns[0] + "=?";
            String[] selectionArgs = new String[] {activity.getId().toString()};
            nUpdated = db.update("user_activity_tb", newValues, selection, selectionArgs);
        } else {
            String selection = activityColumns[1] + "=? and " +
                    activityColumns[2] + "=?";
            String[] selectionArgs = new String[] {activity.getName(), activity.getKey()};
            nUpdated = db.update("user_activity_tb", newValues, selection, selectionArgs);
        }

        if (nUpdated <= 0) {
            return false;
        }

        activity.setLimit(activity.getLimit() + 1);
        return true;
    }


    /**
     * Gives the same list as getPhotoRequestsFiltered(null), without the filtering pass.
     */
    public List<Reminder> getAllPhotoRequests() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("user_photo_request_tb", photoColumns, null, null, null, null, null);
        List<Reminder> reminders = readPhotoRequests(cursor);
        cursor.close();

        return reminders;
    }

    /**
     * Returns messages for one friend name, keeping only rows whose time text is exactly 14
     * characters and replacing that text with the result of TimeUtil.formatTime; all other rows
     * are dropped.
     */
    public List<Account> getChats(String filter) {
        List<Account> accounts = new ArrayList<Account>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selection = chatColumns[1] + "=?";
        String[] selectionArgs = new String[]{filter};

        Cursor cursor = db.query("user_chatting_tb", chatColumns, selection, selectionArgs, null, null, null);
        List<Account> accounts0 = readChats(cursor);
        cursor.close();
        for (int i = 0;i < accounts0.size();i++) {
            Account a = accounts0.get(i);
            if (a.getAddress().length() == 14) {
                a.setAddress(TimeUtil.formatTime(a.getAddress()));
                accounts.add(a);
            }
        }

        return accounts;
    }

    /**
     * Uses the same matching as updatePhotoRequest: by id, or else every row with the same start
     * and end times.
     */
    public void deletePhotoRequest(Reminder request) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (request.getId() >= 0) {
            String selection = photoColumns[0] + "=?";
            String[] selectionArgs = new String[] {request.getId().toString()};
            db.delete("user_photo_request_tb", selection, selectionArgs);
        } else {
            String selection = photoColumns[3] + "=? and " + photoColumns[4] + "=?";
            String[] selectionArgs = new String[] {request.getStartTime().toString(), request.getEndTime().toString()};
            db.delete("user_photo_request_tb", selection, selectionArgs);
        }
    }

    /**
     * Without an id, matches on the scene and type columns, which hold the profile's name and key.
     */
    public void deleteActivity(InputProfile activity) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (activity.getId() >= 0) {
            String selection = activityColumns[0] + "=?";
            String[] selectionArgs = new String[] {activity.getId().toString()};
            db.delete("user_activity_tb", selection, selectionArgs);
        } else {
            String selection = activityColumns[1] + "=? and " +
                    activityColumns[2] + "=?";
            String[] selectionArgs = new String[] {activity.getName(), activity.getKey()};
            db.delete("user_activity_tb", selection, selectionArgs);
        }
    }


    /**
     * Writes changed device fields by id, or by key, type, name and code when the id is negative,
     * and advances the in-memory rank after a successful update. Fields left out of newValues keep
     * their stored value, so a null display name, alias or vendor, an invalid source, or empty
     * tags never clear stored data.
     */
    public boolean updateDevice(InputSource source) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        if (source.getDisplayName() != null) {
            newValues.put(deviceColumns[5], source.getDisplayName());
        }

        if (source.isValid()) {
            newValues.put(deviceColumns[6], source.getDescription());
            newValues.put(deviceColumns[7], source.getDetail());
            newValues.put(deviceColumns[8], source.getBrand());
            newValues.put(deviceColumns[9], source.getSeries());
            newValues.put(deviceColumns[10], source.getPort());
        }

        if (source.toSettingsString() != null) {
            newValues.put(deviceColumns[11], source.toSettingsString());
        }

        String tags = source.getTagsString();
        if (tags != null && !tags.isEmpty()) {
            newValues.put(deviceColumns[12], tags);
        }

        if (source.getAlias() != null) {
            newValues.put(deviceColumns[13], source.getAlias());
        }

        // Order and rank are always written, unlike the optional fields above.
        newValues.put(deviceColumns[14], source.getOrder());
        newValues.put(deviceColumns[15], source.getRank());

        if (source.getVendor() != null) {
            newValues.put(deviceColumns[16], source.getVendor());
        }

        int nUpdated = 0;
        if (source.getId() >= 0) {
            String selection = deviceColumns[0] + "=?";
            String[] selectionArgs = new String[] {source.getId().toString()};
            nUpdated = db.update("user_device_tb", newValues, selection, selectionArgs);
        } else {
            String selection = deviceColumns[1] + "=? and " +
                    deviceColumns[2] + "=? and " +
                    deviceColumns[3] + "=? and " +
                    deviceColumns[4] + "=?";
            String[] selectionArgs = new String[] {source.getKey(), source.getType(),
                                        source.getName(), source.getCode()};
            nUpdated = db.update("user_device_tb", newValues, selection, selectionArgs);
        }

        if (nUpdated <= 0) {
            return false;
        }

        // The database receives the rank before the increment, while the object moves one ahead: a
        // source with rank 2 is stored as 2 and holds 3 afterwards. A failed update returns
        // earlier and leaves the rank unchanged.
        int rank = source.getRank();
        source.setRank(rank + 1);
        return true;
    }

    /**
     * Returns all alarms with no filter or ordering, including past ones unless
     * removeExpiredAlarms ran first.
     */
    public List<DeviceInfo> getAlarms() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("user_alarm_tb", alarmColumns, null, null, null, null, null);
        List<DeviceInfo> alarms = readAlarms(cursor);
        cursor.close();
        return alarms;
    }

    /**
     * Deletes alarms whose start time, placed in the current month and year, has already passed.
     * End time and fore minutes take no part in the test.
     */
    public void removeExpiredAlarms() {
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("user_alarm_tb", alarmColumns, null, null, null, null, null);

        int columnDevice = cursor.getColumnIndex(alarmColumns[1]);
        int columnChannel = cursor.getColumnIndex(alarmColumns[2]);
        int columnProgram = cursor.getColumnIndex(alarmColumns[3]);
        int columnDayOfMonth = cursor.getColumnIndex(alarmColumns[4]);
        int columnHourOfDay = cursor.getColumnIndex(alarmColumns[5]);
        int columnMinute = cursor.getColumnIndex(alarmColumns[6]);
        int columnEndHourOfDay = cursor.getColumnIndex(alarmColumns[7]);
        int columnEndMinute = cursor.getColumnIndex(alarmColumns[8]);
        int columnForeMinute = cursor.getColumnIndex(alarmColumns[9]);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String device = cursor.getString(columnDevice);
            String channel = cursor.getString(columnChannel);
            String program = cursor.getString(columnProgram);
            int dayOfMonth = cursor.getInt(columnDayOfMonth);
            int hourOfDay = cursor.getInt(columnHourOfDay);
            int minute = cursor.getInt(columnMinute);
            int endHourOfDay = cursor.getInt(columnEndHourOfDay);
            int endMinute = cursor.getInt(columnEndMinute);
            int foreMinute = cursor.getInt(columnForeMinute);

            // Each row starts from the current time and replaces day, hour and minute, with
            // seconds and milliseconds zeroed. Example: at 10:00 on the 20th, an alarm for day 20
            // at 9:30 lies in the past and is deleted, day 5 at 23:00 is deleted too, and day 25
            // at 8:00 is kept. With the default lenient Calendar, a day beyond the month's length
            // rolls into the next month.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // The delete matches all nine data columns, so every row identical to the current
                // one is removed in one call, duplicates included.
                String selection = alarmColumns[1] + "=? and " +
                        alarmColumns[2] + "=? and " +
                        alarmColumns[3] + "=? and " +
                        alarmColumns[4] + "=? and " +
                        alarmColumns[5] + "=? and " +
                        alarmColumns[6] + "=? and " +
                        alarmColumns[7] + "=? and " +
                        alarmColumns[8] + "=? and " +
                        alarmColumns[9] + "=?";
                String[] selectionArgs = new String[]{device, channel, program, String.valueOf(dayOfMonth), String.valueOf(hourOfDay), String.valueOf(minute),
                        String.valueOf(endHourOfDay), String.valueOf(endMinute), String.valueOf(foreMinute)};
                db.delete("user_alarm_tb", selection, selectionArgs);
            }

            cursor.moveToNext();
        }
        cursor.close();
    }
}
