/*
 * Holds a reply's state code, content text and untyped list, each with a getter and setter; when
 * unset, state is 0 and the others are null.
 */
package com.evnoza.response.been;

import java.util.List;

public class ItemListResult {
	private int state;
	private String content;
	private List list;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setList(List list) {
		this.list = list;
	}
	public String getContent() {
		return content;
	}
	public List getList() {
		return list;
	}
	
}
