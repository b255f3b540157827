package com.evnoza.net.model;

/**
 * A prop purchase, sent by T17.
 */
public class PropsOrder {
	private String userId;
	private String money;
	private String propsId;

	public String getUserId() {
		return userId;
	}

	public String getMoney() {
		return money;
	}

	public String getPropsId() {
		return propsId;
	}
}
