/*
 * Holds a reply's state code, content text, a data string, a count and an extra string, each with
 * a getter and setter.
 */
package com.evnoza.response.been;

public class RegCheckNumResponse {
	private int state;
	private String content;
	private String data;
	private int count;
	String extra;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getData() {
		return data;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getCount() {
		return count;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Prints only state, content and data, under the label RspRegChkNum; count and extra are left
	 * out.
	 */
	@Override
	public String toString() {
		return "RspRegChkNum [state=" + state + ", content=" + content
				+ ", data=" + data + "]";
	}
	
}
