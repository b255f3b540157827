/*
 * Holds a reply's state code and content text, plus a text string and two ints, count and number,
 * each with a getter and setter; the ints start at 0.
 */
package com.evnoza.response.been;

public class StatsInfo {
	private int state;
	private String content;
	private String text;
	private int count;
	private int number;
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
	public void setText(String text) {
		this.text = text;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getText() {
		return text;
	}
	public int getNumber() {
		return number;
	}
	
}
