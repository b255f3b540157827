/*
 * Holds a state code, content text and untyped list; state and list have getters, while content
 * has only a setter.
 */
package com.evnoza.response.been;

import java.util.List;

/**	通用的List集合返回
 * 
 */
public class ListResponse {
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
