/*
 * Holds three strings and a raw HashMap, each with a getter and setter. All four fields are
 * package-private, so same-package code can also reach them directly.
 */
package com.evnoza.response.been;

import java.util.HashMap;

public class MapDataInfo {
	String first;
	String second;
	String third;
	HashMap map;

	public HashMap getMap() {
		return map;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setMap(HashMap map) {
		this.map = map;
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
