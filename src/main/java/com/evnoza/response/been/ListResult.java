/*
 * Holds a reply's state code, content text and untyped list; content is settable but has no
 * getter.
 */
package com.evnoza.response.been;

import java.util.List;

public class ListResult {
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
	public List getList() {
		return list;
	}
	
}
