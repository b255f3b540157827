/*
 * Mutable bean pairing a user id and nickname with a gift id and name. The four string fields have
 * only plain accessors and stay null until their setters run.
 */
package com.evnoza.vip.model;

public class GiftOrderData {
	private String userId;
	private String userNick;
	private String giftId;
	private String giftName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
}
