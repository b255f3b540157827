/*
 * Holds a state code and three strings named first, second and third, each with a getter and
 * setter. It has no content field, and the strings stay null until set.
 */
package com.evnoza.response.been;

public class TextInfo {
	private int state;
	private String first;
	private String second;
	private String third;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getFirst() {
		return first;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getSecond() {
		return second;
	}
	public void setThird(String third) {
		this.third = third;
	}
	public String getThird() {
		return third;
	}
	
	
}
