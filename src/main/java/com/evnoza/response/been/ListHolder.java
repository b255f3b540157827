/*
 * Holds a state code, content text and list through setters only; list is package-private, so
 * same-package code can read it.
 */
package com.evnoza.response.been;

import java.util.List;

public class ListHolder {
	private int state;
	private String content;
	List list;
	public void setState(int state) {
		this.state = state;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setList(List list) {
		this.list = list;
	}
	
	
}
