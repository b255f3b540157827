/*
 * Mutable pair of strings with plain accessors; both start as null, and no value is checked.
 */
package com.evnoza.vip.model;

/**
 * Key Value Pair
 *
 */
public class KeyValuePair {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
