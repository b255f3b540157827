/*
 * Rebuilds CardContent objects from a Parcel; createFromParcel and newArray forward to the
 * Internal methods.
 */
package com.evnoza.response.been;

import android.os.Parcel;
import android.os.Parcelable;

class CardContentCreator
	implements Parcelable.Creator
{
	public CardContent createFromParcelInternal(Parcel parcel)
	{
		CardContent cardcontent = new CardContent();
		// The two reads must follow the order in which title and content were written into the
		// parcel.
		cardcontent.title = parcel.readString();
		cardcontent.content = parcel.readString();
		return cardcontent;
	}

	public CardContent[] newArrayInternal(int i)
	{
		// Returns an array of i null slots.
		return new CardContent[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return createFromParcelInternal(parcel);
	}

	@Override
	public Object[] newArray(int i)
	{
		return newArrayInternal(i);
	}
}
