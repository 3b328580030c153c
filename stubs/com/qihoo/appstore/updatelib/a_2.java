// Stand-in for the app-store update SDK's update-info parcel (obfuscated field names as the SDK
// gives them): a = an update exists, c = its version, h = its notes.
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
	public boolean a;
	public String c;
	public String h;

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(a ? 1 : 0);
		out.writeString(c);
		out.writeString(h);
	}

	public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
		public a_2 createFromParcel(Parcel in) {
			a_2 info = new a_2();
			info.a = in.readInt() != 0;
			info.c = in.readString();
			info.h = in.readString();
			return info;
		}

		public a_2[] newArray(int size) { return new a_2[size]; }
	};
}
