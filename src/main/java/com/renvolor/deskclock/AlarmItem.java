/*
 * Carries an alarm's id and label. It is built either from a provider cursor or from a parcel, and
 * writeToParcel writes the fields in the same id-then-label order that the parcel constructor
 * reads them.
 */
package com.renvolor.deskclock;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.yidiwpaizhao.remote.R;

/**
 * One alarm row, passed to the alert in the "intent.extra.alarm" extra.
 */
public class AlarmItem implements Parcelable {

    public static final Parcelable.Creator<AlarmItem> CREATOR = new Parcelable.Creator<AlarmItem>() {
        @Override
        public AlarmItem createFromParcel(Parcel in) {
            return new AlarmItem(in);
        }

        @Override
        public AlarmItem[] newArray(int size) {
            return new AlarmItem[size];
        }
    };

    public int id;
    public String label;

    AlarmItem(Cursor cursor) {
        // The cursor must already sit on a row, and getColumnIndexOrThrow throws
        // IllegalArgumentException if the _id or message column is missing.
        this.id = cursor.getInt(cursor.getColumnIndexOrThrow(AlarmContract._ID));
        this.label = cursor.getString(cursor.getColumnIndexOrThrow(AlarmContract.MESSAGE));
    }

    AlarmItem(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
    }

    /**
     * The label, or the default label when the alarm has none.
     */
    public String getTitle(Context context) {
        // TextUtils.isEmpty treats both a null and an empty label as having no label.
        return TextUtils.isEmpty(this.label) ? context.getString(R.string.default_label) : this.label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The int must be written before the string to match AlarmItem(Parcel), and swapping the
        // order on either side would corrupt both fields.
        out.writeInt(this.id);
        out.writeString(this.label);
    }
}
