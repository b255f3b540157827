/*
 * Holds a reply's state code, content text and photo list; content can be set but has no getter,
 * and toString prints all three fields.
 */
package com.evnoza.response.been;

import java.util.ArrayList;

public class AlbumList {
	private int state;
	private String content;
	private ArrayList photoList;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPhotoList(ArrayList photoList) {
		this.photoList = photoList;
	}
	public ArrayList getPhotoList() {
		return photoList;
	}
	@Override
	public String toString() {
		return "AlbumList [state=" + state + ", content=" + content
				+ ", photoList=" + photoList + "]";
	}
	
}
