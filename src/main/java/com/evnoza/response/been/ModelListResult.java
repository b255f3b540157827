/*
 * Holds a reply's state code, content text, a UserExtra object and an untyped item list, each with
 * a getter and setter; when unset, state is 0 and the rest are null.
 */
package com.evnoza.response.been;

import com.evnoza.model.UserExtra;

import java.util.List;

public class ModelListResult {
	private int state;
	private String content;
	private UserExtra info;
	private List items;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setInfo(UserExtra info) {
		this.info = info;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public String getContent() {
		return content;
	}
	public UserExtra getInfo() {
		return info;
	}
	public List getItems() {
		return items;
	}
	
}
