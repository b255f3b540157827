/*
 * Holds a state code and content text, settable but with no getters.
 */
package com.evnoza.response.been;

public class CodeMessage {
	private int state;
	private String content;
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
