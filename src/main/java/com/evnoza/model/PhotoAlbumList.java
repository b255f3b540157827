package com.evnoza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of a user's album. A photo from the server has an id and a photoPath relative to the
 * server root; a photo just picked on the device has no id and its local file as photoPath.
 */
public class PhotoAlbumList implements Parcelable {
	private String id;
	private String userId;
	private String photoPath;
	private String thumbImg;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(userId);
		parcel.writeString(photoPath);
		parcel.writeString(thumbImg);
		parcel.writeString(time);
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public static final Parcelable.Creator<PhotoAlbumList> CREATOR = new Parcelable.Creator<PhotoAlbumList>() {
		public PhotoAlbumList createFromParcel(Parcel parcel) {
			PhotoAlbumList item = new PhotoAlbumList();
			item.id = parcel.readString();
			item.userId = parcel.readString();
			item.photoPath = parcel.readString();
			item.thumbImg = parcel.readString();
			item.time = parcel.readString();
			return item;
		}

		public PhotoAlbumList[] newArray(int size) {
			return new PhotoAlbumList[size];
		}
	};
}
