package com.evnoza.response.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A title and a text; parcelled by CardContentCreator, title first.
 */
public class CardContent implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CardContentCreator();

	public String title;
	public String content;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(content);
	}
}
